/*
 * Lists marks in a ListView, either marks a MarkAdapter loads itself or marks parsed from a file
 * whose path arrives as the "mark_file_path" argument. onCreateView builds the binding and a
 * custom action bar with a search field, and enables modal multi-select only when no file is
 * given. onViewCreated runs after it, reads and parses the file as JSON or as a .txt list of timed
 * lines, and attaches a MarkAdapter. Any unusable result finishes the activity with a toast, and
 * onResume refreshes the list only when no file was given.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import jp.ne.telriro.ccice.evdafen.BackupData;
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;
import jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback;

public final class MarkFileFragment extends Fragment {
  public TaskDispatcher binding;
  public String markFilePath;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // If the ListView is missing from the inflated layout, ErrorReporter.fail is called and no
    // view is returned.
    View rootView = inflater.inflate(2131492898, container, false);
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
    int i = 2131296791;
    ListView listView = (ListView) FileUtils.findChildViewById(i, rootView);
    if (listView != null) {
      // binding.primary is the root and binding.secondary the ListView; every later method reaches
      // the list through secondary.
      binding = new TaskDispatcher(3, constraintLayout, listView);

      FragmentActivity activity = getActivity();
      EvdafenActivity evdafenActivity = (EvdafenActivity) activity;

      ActionBar actionBar = evdafenActivity.getSupportActionBar();
      Bundle args = requireArguments();
      // A null path selects no-file mode and any string selects file mode; onViewCreated and
      // onResume both branch on this field.
      markFilePath = args != null ? args.getString("mark_file_path") : null;

      // Inflating with the action bar's themed context styles the custom view like the bar, and it
      // then fills the bar in place of the title.
      LayoutInflater mInflater = LayoutInflater.from(actionBar.getThemedContext());
      View viewActionBarLayout = mInflater.inflate(2131493079, null);
      ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
              ActionBar.LayoutParams.MATCH_PARENT,
              ActionBar.LayoutParams.MATCH_PARENT);

      actionBar.setCustomView(viewActionBarLayout);
      viewActionBarLayout.setLayoutParams(layoutParams);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);

      EditText searchView = viewActionBarLayout.findViewById(R.id.search_src_text);
      searchView.setHint(getString(2131886549) + "/" + getString(2131886628));
      searchView.addTextChangedListener(new SearchTextWatcher(0, this));

      // Modal multi-select (choice mode 3, CHOICE_MODE_MULTIPLE_MODAL) is only enabled without a
      // file. multiChoiceListener is non-null here because field initializers run at construction.
      if (markFilePath == null) {
        TaskDispatcher binding2 = binding;
        ((ListView) binding2.secondary).setChoiceMode(3);
        binding2 = binding;
        ((ListView) binding2.secondary).setMultiChoiceModeListener(multiChoiceListener);
      }

      TaskDispatcher binding2 = binding;
      FileUtils.configurePadding((ListView) binding2.secondary);

      binding2 = binding;
      return (ConstraintLayout) binding2.primary;

    } else {
      ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
      return null;
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (markFilePath == null) {
      TaskDispatcher dispatcher = binding;

      // The cast relies on onViewCreated having attached a MarkAdapter to the list.
      ListAdapter adapter = ((ListView) dispatcher.secondary).getAdapter();
      ((MarkAdapter) adapter).notifyDataSetChanged();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ExtendedOp2Holder sharedViewModel = new ViewModelProvider(this).get(ExtendedOp2Holder.class);
    setHasOptionsMenu(true);

    EvdafenMarkInfo markInfo = null;
    String str;

    // The whole file is read into one string. Only a path ending in exactly ".txt",
    // case-sensitive, goes to the line parser; anything else is parsed as JSON.
    if (markFilePath != null) {
      File file = new File(markFilePath);
      str = FileUtils.readFileToString(file.getAbsolutePath());
      String absolutePath = file.getAbsolutePath();
      // Files not ending in ".txt" are parsed as JSON: first as EvdafenMarkInfo, then as BackupData
      // when that gives no files list. A parse error, or a list that is still missing, finishes
      // the activity with a toast.
      if (!StringsKt.endsWith(absolutePath, ".txt", false)) {
        Gson gson = new Gson();

        try {
          markInfo = gson.fromJson(str, EvdafenMarkInfo.class);
        } catch (JsonSyntaxException exception) {
          requireActivity().finish();
          Toast.makeText(AppContext.context, 2131886421, Toast.LENGTH_SHORT).show();
          return;
        }
        if ((markInfo != null ? markInfo.files : null) == null) {
          try {
            BackupData backupData = gson.fromJson(str, BackupData.class);
            markInfo = backupData != null ? backupData.getMarkInfo() : null;
          } catch (JsonSyntaxException exception) {
            requireActivity().finish();
            Toast.makeText(AppContext.context, 2131886421, Toast.LENGTH_SHORT).show();
            return;
          }
        }
        if ((markInfo != null ? markInfo.files : null) == null) {
          requireActivity().finish();
          Toast.makeText(AppContext.context, 2131886421, Toast.LENGTH_SHORT).show();
          return;
        }
      } else {
        int version = TimeConstants.NONE;

        // A null or empty file leaves markInfo null, which finishes the activity further down.
        if (str != null && str.length() != 0) {
          Scanner sc = new Scanner(str);
          // Groups are optional hours, minutes, two-digit seconds, an optional 1 to 3 digit
          // fraction and the text after a colon. For "1:02:03.5 : Intro" they are 1, 02, 03, 5 and
          // "Intro", giving 1 × hourMillis + 2 × minuteMillis + 3000 + 5. The fraction is added as
          // a plain number, so ".5" adds 5, not 500.
          Pattern pattern = Pattern.compile("(\\d?\\d?):?(\\d?\\d):(\\d\\d)\\.?(\\d{1,3})?[^\\d]?:[^\\d]?(.*)");
          markInfo = new EvdafenMarkInfo();
          markInfo.files = new ArrayList<>();
          MinMarksOfFile newMarksOfFile = new MinMarksOfFile();
          newMarksOfFile.marklist = new ArrayList<>();

          while (sc.hasNextLine()) {
            String line = sc.nextLine();
            Matcher matcher = pattern.matcher(line);
            if (matcher.matches()) {
              int grpMin = 0;
              for (grpMin = 1; grpMin < matcher.groupCount() + 1; ++grpMin) {
                matcher.group(grpMin);
              }
              int posFFMpeg = 0;

              // An empty group adds nothing, so a line without hours starts from 0; the long sum
              // is narrowed to int at each step.
              if (!TextUtils.isEmpty(matcher.group(1))) {
                posFFMpeg = (int) (Integer.parseInt(matcher.group(1)) * TimeConstants.hourMillis);
              }
              if (!TextUtils.isEmpty(matcher.group(2))) {
                posFFMpeg = (int) (Integer.parseInt(matcher.group(2)) * TimeConstants.minuteMillis + posFFMpeg);
              }
              if (!TextUtils.isEmpty(matcher.group(3))) {
                posFFMpeg = (int) (Integer.parseInt(matcher.group(3)) * 1000L + posFFMpeg);
              }
              if (!TextUtils.isEmpty(matcher.group(4))) {
                posFFMpeg += Integer.parseInt(matcher.group(4));
              }
              String text = matcher.group(5);

              MinMark minMark = new MinMark(0, posFFMpeg, text, 2, 1, 1);
              newMarksOfFile.fileSize = -1;
              newMarksOfFile.marklist.add(minMark);

            } else if (line.startsWith("/")) {
              // A line starting with "/" opens a new block whose filepath is that line. The old
              // block is kept only if it has marks, so a path with no marks is dropped, and marks
              // before any path form a block with no filepath. Any other unmatched line is
              // ignored.
              if (newMarksOfFile.marklist.size() > 0) {
                markInfo.files.add(newMarksOfFile);
              }
              newMarksOfFile = new MinMarksOfFile();
              newMarksOfFile.marklist = new ArrayList<>();
              newMarksOfFile.filepath = line;
            }
          }
          // The last block ends with the text.
          if (newMarksOfFile.marklist.size() > 0) {
            markInfo.files.add(newMarksOfFile);
          }
          sc.close();
        }
      }
    } else {
      // Without a file, a MarkAdapter with no list loads its own data and the click listener gets
      // mode 0. The return skips the result handling below.
      TaskDispatcher dispatcher = binding;

      EvdafenActivity evdafenActivity = (EvdafenActivity) getActivity();
      ((ListView) dispatcher.secondary).setAdapter(new MarkAdapter(evdafenActivity, null));

      dispatcher = binding;

      ListAdapter adapter = ((ListView) dispatcher.secondary).getAdapter();
      ((MarkAdapter) adapter).load();
      dispatcher = binding;

      ((ListView) dispatcher.secondary).setOnItemClickListener(new ListItemClickListener(this, 0));
      return;
    }

    // Only reachable with an empty .txt file, since the JSON branch already returns whenever
    // markInfo or its files is null.
    if (markInfo == null) {
      requireActivity().finish();
      Toast.makeText(AppContext.context, 2131886421, Toast.LENGTH_SHORT).show();
      return;
    }

    EvdafenActivity evdafenActivity = (EvdafenActivity) getActivity();
    ArrayList<MinMarksOfFile> files = markInfo.files;
    // Parsed blocks go to a MarkAdapter that is loaded before it is attached; clicks use mode 1.
    MarkAdapter adapter = new MarkAdapter(evdafenActivity, files);
    adapter.load();

    TaskDispatcher dispatcher = binding;
    ((ListView) dispatcher.secondary).setOnItemClickListener(new ListItemClickListener(this, 1));

    dispatcher = binding;
    ((ListView) dispatcher.secondary).setAdapter(adapter);
  }

  /**
   * Built with the fragment, before any lifecycle callback, so onCreateView can hand it to the
   * list.
   */
  public final MarkSelectionCallback multiChoiceListener = new MarkSelectionCallback(this);
}
