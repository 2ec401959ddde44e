/*
 * Builds the keyboard theme settings panel: a grid of editable theme colors, a seek bar for
 * keyboard height, a spinner of named saved themes, and buttons to apply, add, delete and back up
 * themes. The constructor reads the current colors and height from default SharedPreferences into
 * working fields, and every edit changes only those fields until the apply button writes them back
 * and broadcasts a theme-change action. Saved themes are snapshots of the working values, kept in
 * arrayListTheme and written as a whole to a file. The spinner's name list may carry an empty
 * placeholder at index 0 that marks unsaved edits, so spinner positions and theme indices differ
 * by one while it is there.
 */
package com.fenberex.sijiaoime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

import org.fenberex.FileOperator.FileOperator;
import org.fenberex.LogEx.LogEx;
import org.fenberex.colorpicker.ColorPicker;

/**
 * The panel shown on screen is the layout inflated into view, not this View itself, so callers
 * must display what getView returns.
 */
public class ViewTheme extends View {
    private Context context;
    private View view;
    private ImageButton btnDel, btnBackup;
    private Button btnModify;
    private GridView gridviewThemeColors;
    private SeekBar seekbarKeyboardHeight;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    private Spinner spinner;
    private PopupLine popupLine;
    private ImageButton btnAdd;
    private ColorPicker colorPicker;
    /**
     * Together with minKeyboardHeight this fixes the height range of the seek bar: progress 0 to
     * 400 maps to heights 500 to 900.
     */
    private final int adjustableKeyboardHeight = 400;
    private int minKeyboardHeight = 500;
    /**
     * Working keyboard height. It is loaded from preferences with 600 as the fallback and changed
     * by the seek bar, and it is saved only by apply or inside a theme snapshot.
     */
    private int keyboardHeight = 600;
    private SharedPreferences sharedPreferences;
    private AlertDialog.Builder alertDialogBuilder;
    private ArrayAdapter<String> arrayListAdapterSpinner;
    /**
     * Saved themes in the order kept in the theme file; saveThemeList always rewrites the whole
     * list.
     */
    private ArrayList<ThemeItem> arrayListTheme;
    /**
     * Backing list of the spinner. When index 0 holds the empty placeholder, each name sits one
     * index after its theme in arrayListTheme; otherwise the indices match.
     */
    private ArrayList<String> arrayListThemeName;
    private int screenHeight, screenWidth;
    private Canvas canvas;
    private Paint paint;
    private SettingGridViewAdapter gridviewAdapterColors;
    /**
     * Working colors, one entry per key, in the order the grid shows them.
     */
    private ArrayList<SettingThemeColor> arrayListThemeColor;
    private String themeListFile;

    public ViewTheme(Context context) {
        super(context);
        themeListFile = "themelist.obj";
        arrayListThemeName = new ArrayList<String>();
        arrayListTheme = new ArrayList<ThemeItem>();
        arrayListThemeColor = new ArrayList<SettingThemeColor>();
        this.context = context;
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas = new Canvas();

        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this.context);
        keyboardHeight = sharedPreferences.getInt("keyboardHeight",
                keyboardHeight);

        // Each entry's name is both its preferences key and its key inside a saved theme's values
        // map. The call order sets the order of cells in the grid, and a default applies only when
        // that key has never been stored.
        appendThemeColor("colorKeyboard", sharedPreferences.getInt(
                "colorKeyboard", Color.WHITE), "键盘背景色");
        appendThemeColor("colorKeyboard2", sharedPreferences.getInt(
                "colorKeyboard2", Color.WHITE), "键盘背景色2");
        appendThemeColor("colorKeyBorder", sharedPreferences.getInt(
                "colorKeyBorder", Color.DKGRAY), "键边界色");
        appendThemeColor("colorKeyNormalCenter", sharedPreferences.getInt(
                "colorKeyNormalCenter", Color.GRAY), "按键颜色");
        appendThemeColor("colorKeyNormalSide", sharedPreferences.getInt(
                "colorKeyNormalSide", Color.WHITE), "按颜键色2");
        appendThemeColor("colorKeyPressedCenter", sharedPreferences.getInt(
                "colorKeyPressedCenter", Color.LTGRAY), "键高亮色");
        appendThemeColor("colorKeyPressedSide", sharedPreferences.getInt(
                "colorKeyPressedSide", Color.LTGRAY), "键高亮色2");

        appendThemeColor("colorKeyFontBig", sharedPreferences.getInt(
                "colorKeyFontBig", Color.BLACK), "键字体色");
        appendThemeColor("colorKeyFontSmall", sharedPreferences.getInt(
                "colorKeyFontSmall", Color.LTGRAY), "键小字体色");

        appendThemeColor("colorMinikey", sharedPreferences.getInt("colorMinikey",
                Color.BLACK), "小键盘色");
        appendThemeColor("colorMinikeyBg", sharedPreferences.getInt(
                "colorMinikeyBg", Color.GRAY), "小键盘底色");
        appendThemeColor("colorMinikeyHigh", sharedPreferences.getInt(
                "colorMinikeyHigh", Color.LTGRAY), "小键高亮色");

        appendThemeColor("colorPrevFont", sharedPreferences.getInt(
                "colorPrevFont", Color.BLACK), "备选字体色");
        appendThemeColor("colorPrevHigh", sharedPreferences.getInt(
                "colorPrevHigh", Color.LTGRAY), "备选高亮");

        gridviewAdapterColors = new SettingGridViewAdapter(this.context,
                arrayListThemeColor);

        view = LayoutInflater.from(this.context).inflate(R.layout.view_theme,
                null);

        gridviewThemeColors = (GridView) view
                .findViewById(R.id.viewthemeGridView);
        gridviewThemeColors.setAdapter(gridviewAdapterColors);
        gridviewThemeColors.setOnItemClickListener(new GridItemClickListener());

        btnModify = (Button) view.findViewById(R.id.viewthemeButton1);
        // Stays disabled until a color, the height or the selected theme changes, so apply is
        // offered only when there is something to write.
        btnModify.setEnabled(false);
        btnModify.setOnClickListener(new ApplyThemeListener());
        relativeLayout = (RelativeLayout) view
                .findViewById(R.id.viewthemeRelativeLayout);

        // Overlay filling the relative layout that shows the height tip. It is hidden except while
        // the seek bar is being dragged.
        popupLine = new PopupLine(this.context);
        popupLine.setVisibility(GONE);
        relativeLayout.addView(popupLine, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        seekbarKeyboardHeight = (SeekBar) view
                .findViewById(R.id.viewthemekeyboardheight);
        seekbarKeyboardHeight.setMax(adjustableKeyboardHeight);
        // Progress is stored as an offset from the minimum: a height of 600 gives progress 100.
        // The listener is attached only after this, so the initial progress does not enable the
        // apply button.
        seekbarKeyboardHeight.setProgress(keyboardHeight - minKeyboardHeight);
        seekbarKeyboardHeight
                .setOnSeekBarChangeListener(new KeyboardHeightSeekListener());

        linearLayout = (LinearLayout) view
                .findViewById(R.id.viewthemeLinearLayout);
        // The seek bar size is adjusted only after the first layout pass, when measured sizes
        // exist.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new SeekBarLayoutListener());

        spinner = (Spinner) view.findViewById(R.id.viewthemeSpinner1);

        btnAdd = (ImageButton) view.findViewById(R.id.viewthemeImageButton1);
        btnDel = (ImageButton) view.findViewById(R.id.viewthemeImageButton2);

        btnBackup = (ImageButton) view.findViewById(R.id.viewthemeImageButton3);
        btnBackup.setOnClickListener(new BackupThemeListener());

        arrayListAdapterSpinner = new ArrayAdapter<String>(this.context,
                android.R.layout.simple_list_item_1, arrayListThemeName);
        spinner.setAdapter(arrayListAdapterSpinner);
        spinner.setOnItemSelectedListener(new ThemeSelectListener());

        btnAdd.setOnClickListener(new AddThemeClickListener());
        btnDel.setOnClickListener(new DeleteThemeClickListener());

        // Runs last so the spinner adapter exists when loadThemeList notifies it. The list then
        // starts with the placeholder at index 0.
        loadThemeList();
    }

    /**
     * Copies the colors of the theme at selPos (an arrayListTheme index) into the grid and allows
     * applying or deleting that theme.
     */
    private void themeListToGridView(int selPos) {
        HashMap<String, Integer> values = arrayListTheme.get(selPos).values;
        Integer color;
        SettingThemeColor settingThemeColor;
        for (int j = 0; j < arrayListThemeColor.size(); j++) {
            settingThemeColor = arrayListThemeColor.get(j);
            color = values.get(settingThemeColor.name);
            // A key missing from the saved theme gives 0, which is fully transparent black. Only
            // colors are copied here; the stored keyboardHeight is not read.
            settingThemeColor.color = (color == null) ? 0 : color.intValue();
        }
        gridviewAdapterColors.notifyDataSetChanged();
        btnModify.setEnabled(true);

        btnDel.setEnabled(true);
    }

    /**
     * Marks the grid as edited. If a named theme is selected, an empty placeholder goes to the
     * front of the names and is selected, so the spinner no longer names a theme the grid differs
     * from. Only the name list grows, which creates the one-index shift that later lookups correct
     * for.
     */
    private void insertNullThemeListItem() {
        int selPos = spinner.getSelectedItemPosition();
        if (arrayListThemeName.get(selPos).length() > 0) {
            arrayListThemeName.add(0, "");
            arrayListAdapterSpinner.notifyDataSetChanged();
            spinner.setSelection(0);
            btnDel.setEnabled(false);
        }
    }

    public View getView() {
        return view;
    }

    class SeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Removing itself makes this a one-shot listener. getHeight is only meaningful once
            // layout has run, which is why the work waits for this callback.
            linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                    this);
            ViewGroup.LayoutParams layoutParams = seekbarKeyboardHeight
                    .getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The seek bar's width is set to its own measured height, and its height is left to
            // wrap its content.
            layoutParams.width = seekbarKeyboardHeight.getHeight();
            seekbarKeyboardHeight.setLayoutParams(layoutParams);
        }
    }

    class ApplyThemeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Disabled again because the preferences now match the working values.
            btnModify.setEnabled(false);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // These are the same keys the constructor reads, so a new panel shows the applied
            // values.
            editor.putInt("keyboardHeight", keyboardHeight);

            for (SettingThemeColor settingThemeColor : arrayListThemeColor) {
                editor.putInt(settingThemeColor.name, settingThemeColor.color);
            }
            // commit writes synchronously, so the values are stored before the broadcast below is
            // sent.
            editor.commit();

            // Notifies receivers registered for this action that the stored theme has changed.
            Intent intent = new Intent("com.fenberex.sijiaoime.action.ChangeTheme");
            context.sendBroadcast(intent);
        }
    }

    class BackupThemeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Copies the saved theme file to the path that FileOperator.getSDCardPath returns,
            // under the same file name.
            FileOperator.copyFile(context, themeListFile, FileOperator
                    .getSDCardPath()
                    + themeListFile);
        }
    }

    class KeyboardHeightSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            popupLine.setVisibility(GONE);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            popupLine.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Example: progress 250 gives a height of 750. Moving the seek bar enables apply but
            // does not insert the unsaved-changes placeholder.
            keyboardHeight = progress + minKeyboardHeight;
            popupLine.updateHighTip(keyboardHeight);
            btnModify.setEnabled(true);
        }
    }

    /**
     * Adds one working color entry. name is the storage key and label is the text the grid adapter
     * can show.
     */
    private void appendThemeColor(String name, int color, String label) {
        SettingThemeColor settingThemeColor = new SettingThemeColor();
        settingThemeColor.name = name;
        settingThemeColor.color = color;
        settingThemeColor.label = label;
        arrayListThemeColor.add(settingThemeColor);
    }

    private void showColorDlg(int pos, int color) {
        // A new picker is created for each dialog. ColorConfirmListener reads this field, so the
        // picker it reads is the one from the most recent dialog.
        colorPicker = new ColorPicker(context);
        colorPicker.setColor(color);

        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("选择颜色").setView(colorPicker)
                .setPositiveButton("确 定", new ColorConfirmListener(pos))
                .setNegativeButton("取 消", new ColorCancelListener()).show();
    }

    class ColorConfirmListener implements DialogInterface.OnClickListener {
        /**
         * Grid index of the color being edited, fixed when the dialog is opened.
         */
        private final int pos;

        ColorConfirmListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(DialogInterface dialog, int button) {
            btnModify.setEnabled(true);
            // The placeholder goes in before the color changes, so the spinner stops pointing at a
            // theme whose values no longer match the grid.
            insertNullThemeListItem();
            arrayListThemeColor.get(pos).color = colorPicker.getColor();
            gridviewAdapterColors.notifyDataSetChanged();
        }
    }

    /**
     * Leaves the working color unchanged. The dialog closes through AlertDialog's default button
     * handling.
     */
    class ColorCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int button) {
        }
    }

    class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Opens the picker preset to the cell's current working color.
            int color = arrayListThemeColor.get(position).color;
            showColorDlg(position, color);
        }
    }

    class ThemeSelectListener implements AdapterView.OnItemSelectedListener {
        /**
         * There are three cases. The placeholder is selected: delete is disabled. A name is
         * selected and there is no placeholder: that theme's colors are loaded. A name is selected
         * while the placeholder exists: the placeholder is dropped and selection moves to the
         * shifted index.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // The empty placeholder entry stands for unsaved changes and cannot be deleted
            if (arrayListThemeName.get(position).length() == 0)
                btnDel.setEnabled(false);
            else if (arrayListThemeName.get(0).length() > 0)
                themeListToGridView(position);
            else {
                // Example: names are "", A, B and B is picked at position 2. The list becomes A, B
                // and selection moves to 1, which raises this callback again with no placeholder,
                // so B's colors load from arrayListTheme index 1.
                arrayListThemeName.remove(0);
                arrayListAdapterSpinner.notifyDataSetChanged();
                spinner.setSelection(position - 1);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class AddThemeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final EditText editText = new EditText(context);
            editText.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            new AlertDialog.Builder(context).setTitle("输入主题名").setView(editText)
                    .setPositiveButton("确 定",
                            new ThemeNameConfirmListener(editText))
                    .setNegativeButton("取 消", new NameCancelListener()).create()
                    .show();
        }

        class ThemeNameConfirmListener implements DialogInterface.OnClickListener {
            private final EditText editText;

            ThemeNameConfirmListener(EditText editText) {
                this.editText = editText;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is trimmed, and an empty or whitespace-only name does nothing.
                String name = editText.getEditableText().toString().trim();
                if (name.length() > 0) {
                    if (!arrayListThemeName.contains(name)) {
                        ThemeItem themeItem = new ThemeItem();
                        themeItem.themeName = name;
                        // The snapshot copies the current height and every working color into the
                        // new theme's map.
                        HashMap<String, Integer> values = themeItem.values;
                        values.put("keyboardHeight", keyboardHeight);

                        for (SettingThemeColor settingThemeColor : arrayListThemeColor) {
                            values.put(settingThemeColor.name,
                                    settingThemeColor.color);
                        }

                        // The new theme goes first in arrayListTheme, and its name goes first in
                        // the spinner below, so both lists stay aligned.
                        arrayListTheme.add(0, themeItem);
                        saveThemeList();
                        // The placeholder is removed before the name is inserted. Otherwise the
                        // names would sit one index off from the themes even though the grid now
                        // matches a saved theme.
                        if (arrayListThemeName.get(0).length() == 0)
                            arrayListThemeName.remove(0);
                        arrayListThemeName.add(0, name);
                        arrayListAdapterSpinner.notifyDataSetChanged();
                        spinner.setSelection(0);
                        btnDel.setEnabled(true);
                        dialog.dismiss();
                    } else
                        new AlertDialog.Builder(context)
                                .setTitle("询问")
                                .setIcon(android.R.drawable.ic_menu_help)
                                .setMessage("该名称已存在，\n是否覆盖？")
                                .setPositiveButton("是",
                                        new OverwriteConfirmListener(name, dialog))
                                .setNegativeButton("否",
                                        new OverwriteCancelListener()).create()
                                .show();
                }
            }

            class OverwriteConfirmListener implements DialogInterface.OnClickListener {
                private final String name;
                private final DialogInterface nameDialog;

                OverwriteConfirmListener(String name,
                                         DialogInterface nameDialog) {
                    this.name = name;
                    this.nameDialog = nameDialog;
                }

                @Override
                public void onClick(DialogInterface confirmDialog, int which) {
                    // Converts a spinner index into a theme index. Example: names are "", A, B and
                    // the name is B: indexOf gives 2, the placeholder lowers it to 1, and
                    // arrayListTheme index 1 is B.
                    int pos = arrayListThemeName.indexOf(name);
                    if (arrayListThemeName.get(0).equals(""))
                        pos--;
                    ThemeItem themeItem = arrayListTheme.get(pos);
                    // The theme's own name is checked before it is overwritten, so a mismatched
                    // index changes nothing.
                    if (themeItem.themeName.equals(name)) {
                        HashMap<String, Integer> values = themeItem.values;
                        values.put("keyboardHeight", keyboardHeight);

                        for (SettingThemeColor settingThemeColor : arrayListThemeColor) {
                            values.put(settingThemeColor.name,
                                    settingThemeColor.color);
                        }
                        // The values are updated in place inside the existing theme, then the
                        // whole list is rewritten. Both dialogs close only when the overwrite
                        // happened.
                        saveThemeList();
                        nameDialog.dismiss();
                    }
                    confirmDialog.dismiss();
                }
            }

            class OverwriteCancelListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }
        }

        class NameCancelListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Fills the spinner names from the theme file and returns false if reading fails. The
     * constructor ignores the result.
     */
    private boolean loadThemeList() {
        boolean ret = true;
        // The placeholder is added first, so the names start with the one-index shift and the
        // initial selection is the placeholder.
        arrayListThemeName.add("");
        try {
            // If reading throws, arrayListTheme keeps the empty list created in the constructor.
            // The spinner adapter is bound to the name list, so replacing this list does not
            // detach the adapter.
            arrayListTheme = FileOperator.objectsFromFile(context, themeListFile);
            for (ThemeItem themeItem : arrayListTheme) {
                arrayListThemeName.add(themeItem.themeName);
            }
        } catch (Exception e) {
            ret = false;
            LogEx.ti(context, "test", e.getLocalizedMessage());
        }
        arrayListAdapterSpinner.notifyDataSetChanged();
        return ret;
    }

    /**
     * Writes every saved theme to the theme file and returns false if writing fails. Callers go on
     * updating the spinner whatever the result.
     */
    private boolean saveThemeList() {
        boolean ret = true;
        try {
            FileOperator.objectsToFile(context, themeListFile, arrayListTheme);
        } catch (Exception e) {
            ret = false;
            LogEx.ti(context, "test", e.getLocalizedMessage());
        }
        return ret;
    }

    class DeleteThemeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (arrayListThemeName.size() > 0)
                new AlertDialog.Builder(context).setTitle("删除主题")
                        .setMessage("确定要删除所选主题吗？")
                        .setPositiveButton("是", new DeleteConfirmListener())
                        .setNegativeButton("否", new DeleteCancelListener())
                        .create().show();
        }

        class DeleteConfirmListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Delete is enabled only while a named theme is selected with no placeholder, so
                // this spinner position is also the index in arrayListTheme.
                int position = spinner.getSelectedItemPosition();
                arrayListTheme.remove(position);
                saveThemeList();
                arrayListThemeName.remove(position);
                boolean bTail = true;
                // Deleting the last theme leaves an empty list, so the placeholder is restored and
                // delete is disabled.
                if (arrayListThemeName.size() == 0) {
                    arrayListThemeName.add("");
                    btnDel.setEnabled(false);
                    bTail = false;
                }
                arrayListAdapterSpinner.notifyDataSetChanged();
                dialog.dismiss();
                // Shows the theme that moved into the deleted slot. Example: names A, B, C with B
                // deleted leave A, C, and position 1 loads C. Deleting C at position 2 leaves A,
                // B, and since 2 equals the new size, the grid is left unchanged.
                if (bTail && position != arrayListThemeName.size())
                    themeListToGridView(position);
            }
        }

        class DeleteCancelListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }
}
