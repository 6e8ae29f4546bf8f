package unnamed;

import jp.ne.telriro.ccice.evdafen.PitchSettings;

/**
 * OUT OF THE BUILD. Cases of the merged DialogClickHandler written for other versions' dialogs
 * (a text-entry dialog's deferred task, EncodeFormatFragment, ExportMainActivity's folder picker,
 * ExportListDialog, PitchWheelDialog, SpeedWheelDialog): the program has none of those classes and
 * builds none of these kinds (3, 5, 6, 7, 11, 15). Kept word for word; the README lists this file.
 * Kind 3 is FileUtils.showInputDialog's OK after all: DialogClickHandler has it, joined to its
 * StringListener.
 */
final class DialogClickHandlerLibraryCases {
    public int kind;
    public Object payload;
    public Object target;

    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.kind) {
            case 3: {
                String text = ((EditText) payload).getText().toString();
                // The text is handled 100 ms later on a Handler bound to the calling thread's
                // looper.
                new Handler().postDelayed(new DeferredTask(18, this, text), 100L);
                return;
            }
            case 5: {
                Fragment fragment = (EncodeFormatFragment) target;
                // The chosen format is applied only when hosted by ExportMainActivity; otherwise
                // it is dropped.
                if (fragment.getActivity() instanceof ExportMainActivity) {
                    ExportMainActivity activity = (ExportMainActivity) fragment.getActivity();
                    activity.encodeOptions = (EncodeFormatOptions) payload;
                    ((TextView) activity.findViewById(2131297178)).setText(ExportMainActivity.describeFormat(activity.encodeOptions));
                }
                return;
            }
            case 6: {
                File file = (File) payload;
                // The mkdirs result is ignored, so an existing directory is fine.
                file.mkdirs();
                ExportMainActivity activity = (ExportMainActivity) target;
                String absolutePath = file.getAbsolutePath();
                int requestCode = ExportMainActivity.requestCode;
                activity.selectOutputDirectory(absolutePath, "");
                return;
            }
            case 7: {
                Exporter exporter = Exporter.getInstance();
                ArrayList<Integer> ids = new ArrayList<>();
                ArrayList items = (ArrayList) payload;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    // Ids are collected first so the exporter removes all items in one call.
                    ids.add(Integer.valueOf(((ExportJob) items.get(i)).jobId));
                }
                exporter.removeItems(ids);
                ((ExportListDialog) target).owner.adapter.notifyDataSetChanged();
                return;
            }
            case 11: {
                PitchWheelDialog dialog = (PitchWheelDialog) target;
                SharedPreferences.Editor editor = dialog.preferences.edit();
                int currentItem = ((WheelView) payload).getCurrentItem();
                PitchSettings settings = dialog.settings;
                // Example: item 30, offset 20, divisor 10 gives pitch 5.0.
                float pitch = (currentItem + settings.offset) / settings.divisor;
                int buttonIndex = dialog.index;
                editor.putFloat("pitch_button_" + buttonIndex, pitch);
                // commit writes synchronously before the label and the in-memory value are
                // updated.
                editor.commit();
                String label = PitchSettings.format(pitch, settings.divisor == 1.0F, AppUtils.useDetailedFormat());
                dialog.label.setText(label);
                settings.values.set(buttonIndex, pitch);
                return;
            }
            case 15: {
                WheelView wheelView = (WheelView) payload;
                wheelView.getCurrentItem();
                SpeedWheelDialog dialog = (SpeedWheelDialog) target;
                SharedPreferences.Editor editor = dialog.preferences.edit();
                // Example: item 0 gives 0.25, item 75 gives 1.00, shown as "1.00x".
                float speed = (wheelView.getCurrentItem() + 25) / 100.0F;
                int buttonIndex = dialog.index;
                editor.putFloat("speed_button_" + buttonIndex, speed);
                editor.commit();
                int buttonCount = SpeedButtonPanel.buttonCount;
                String label = String.format("%1.2fx", (double) speed);
                dialog.label.setText(label);
                dialog.values.set(buttonIndex, speed);
                return;
            }
        }
    }
}
