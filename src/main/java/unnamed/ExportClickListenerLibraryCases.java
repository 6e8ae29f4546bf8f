package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.player.Exporter;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

/**
 * Type 0 of the merged ExportClickListener, which cannot compile against the program's classes: the
 * other version's export dialog, on ExportMainActivity.startExport(CompatComponentHolder, String[]),
 * which the program's ExportMainActivity has not (it starts exports through startExportTask).
 * Nothing in the program builds this type. It stays here, out of the build.
 */
final class ExportClickListenerLibraryCases {
	public final int type;
	public final Object host;
	public final Object selection;
	public final Object payload;

	/**
	 * Builds the type 0 form: host is the activity, selection the chosen component, payload the
	 * target names.
	 */
	public ExportClickListenerLibraryCases(
			final ExportMainActivity host,
			final CompatComponentHolder selection,
			final Exporter exporter,
			final String[] targetTypes) {
		this.type = 0;
		this.host = host;
		this.selection = selection;
		this.payload = targetTypes;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (this.type) {
			case 0: {
				final ExportMainActivity self = (ExportMainActivity) this.host;
				final CompatComponentHolder selected = (CompatComponentHolder) this.selection;
				final String[] filenames = (String[]) this.payload;

				self.startExport(selected, filenames);
				return;
			}
		}
	}
}
