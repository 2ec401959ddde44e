/*
 * Runs a candidate-word popup shown over the keyboard view. Typed digit codes are looked up in a
 * word database, and when no code is pending the popup offers next-word predictions built from the
 * last characters before the cursor. A Timer started in show fires every 40 ms and posts message
 * 100 to a Handler, which watches the cursor text and debounces code lookups. Tapping a candidate
 * commits it, records its use in the database and refreshes the predictions. The database is
 * opened when the popup is shown and closed on dismiss, and expandFwPicker switches between a
 * one-row strip and a full grid that hides the keys.
 */
package com.fenberex.sijiaoime;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.fenberex.BitmapOperator.BitmapOperator;

public class SJCandidateView extends PopupWindow{

    private LinearLayout linearLayout;
    private LinearLayout linearLayout2;

    private ImageView imageView;
    private ImageView imageView2;
    private TextView textView;
    private RecyclerView recyclerView;
    private TextView tipsTextView;
    private TextView appTitleTextView;
    private TextView copyrightTextView;

    private Bitmap bitmapUnfold;
    private Bitmap bitmapFold;

    private int screenWidth;
    /**
     * Full database words that match the prediction suffixes in arrayListItems index by index, so
     * a committed prediction can update the timestamp of the whole word.
     */
    private ArrayList<String> arraylistShadowWords = new ArrayList<String>();

    private Context context;
    /**
     * Longest tail of committed text kept in inputLongWord, matching the three characters the poll
     * reads before the cursor.
     */
    private int longWordMaxLength=3;

    private boolean expanded;
    private String inputLongWord="";
    /**
     * autoLongWord is what the poll last read before the cursor and takes precedence over
     * inputLongWord, which collects committed candidates and is cleared whenever the cursor text
     * changes.
     */
    private String autoLongWord="";

    private int popupWndOrgY;
    private int minHeight;
    private int maxHeight;
    /**
     * Counts poll ticks since the last code edit. inputCode resets it to 0, the handler runs the
     * lookup on the first tick, and counting stops at 10.
     */
    private int targetCodeToFont;

    private String strSJInput = "";
    private ArrayList<String> arrayListItems = new ArrayList<String>();
    /**
     * Created in a field initializer, so it handles messages on the Looper of the thread that
     * builds this popup, which moves the Timer's ticks off the Timer thread.
     */
    private Handler handler = new CursorPollHandler();

    private SiJiaoKeyboardView sjKeyboardView;
    private SiJiaoDataBase siJiaoDataBase;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private RecyclerViewAdapter recyclerViewAdapter;
    
    private InputMethodService inputMethodService;
    private ArrayList<String> arraylistNextWords = new ArrayList<String>();
    private LinearLayout linearLayoutFill;
    private LinearLayout linearLayoutCopyright;

    public void assignInputMethodService(InputMethodService inputMethodService) {

        this.inputMethodService = inputMethodService;
    }

    public SJCandidateView(Context context, SiJiaoKeyboardView sjKeyboardView) {

        this.context = context;
        this.sjKeyboardView = sjKeyboardView;

        siJiaoDataBase=new SiJiaoDataBase(this.context);

        linearLayoutManager=new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Provisional count of one column per 200 pixels; expandFwPicker replaces it, based on the
        // text size, before the grid is used.
        gridLayoutManager=new GridLayoutManager(this.context,screenWidth/200);
        int buttonSize = SJUtils.dpToPixel(this.context,40);

        bitmapUnfold= BitmapOperator.resizeBitmap(KeyIcon.drawBitmapExpand(true, Color.rgb(0, 204, 204)), buttonSize,buttonSize);
        bitmapFold=BitmapOperator.resizeBitmap(KeyIcon.drawBitmapExpand(false, Color.rgb(0, 204, 204)),buttonSize,buttonSize);

        LayoutInflater inflator = LayoutInflater.from(this.context);
        View popupFWPickerView = inflator.inflate(R.layout.fontpicker, null);
        setContentView(popupFWPickerView);
        
        linearLayout = (LinearLayout) popupFWPickerView
                .findViewById(R.id.candidateviewLinearLayout1);

        linearLayout2 = (LinearLayout) popupFWPickerView
                .findViewById(R.id.candidateviewLinearLayout2);
        
        linearLayoutFill=(LinearLayout)popupFWPickerView.findViewById(R.id.fontpickerLinearLayoutFill);

        imageView = (ImageView) popupFWPickerView
                .findViewById(R.id.candidateviewImageView);

        imageView2 = (ImageView) popupFWPickerView
                .findViewById(R.id.candidateviewImageView2);

        textView = (TextView) popupFWPickerView
                .findViewById(R.id.candidateviewTextView1);

        tipsTextView=(TextView)popupFWPickerView
                .findViewById(R.id.fontpickerTextViewTips);
        
        recyclerView=(RecyclerView)popupFWPickerView
                .findViewById(R.id.candidateviewCyclerview);
        
        linearLayoutCopyright=(LinearLayout)popupFWPickerView
                .findViewById(R.id.fontpickerLinearLayoutCopyright);
        
        appTitleTextView=(TextView)popupFWPickerView
                .findViewById(R.id.fontpickerTextViewAppTitle);
        
        copyrightTextView=(TextView)popupFWPickerView
                .findViewById(R.id.fontpickerTextViewCopyright);

        imageView.setImageBitmap(bitmapUnfold);

        imageView.setOnClickListener(new UnfoldClickListener());
        
        imageView2.setImageBitmap(bitmapFold);
        
        imageView2.setOnClickListener(new FoldClickListener());
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        textView.setText("");

        recyclerViewAdapter=new RecyclerViewAdapter(this.context,arrayListItems);
        recyclerView.setAdapter(recyclerViewAdapter);
        
        recyclerViewAdapter.setOnItemClickListener(new ItemSelectListener());

        setWidth(screenWidth);

        setOnDismissListener(new DismissListener());
    }

    class DismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {

            // Closes the database that showAtLocation opened, so lookups work only while the popup
            // is showing.
            siJiaoDataBase.close();
        }
    }

    private void getNextWords() {

        String targetString = autoLongWord.length() > 0 ? autoLongWord : inputLongWord;

        int targetStringLength = targetString.length();
        arraylistNextWords.clear();
        String subString;

        ArrayList<String> arraylistWords = new ArrayList<String>();
        ArrayList<String> arraylistShadowTemp = new ArrayList<String>();

        // Each suffix of the context is tried as a key. For "abc" the keys are "abc", "bc" and
        // "c"; a word "bcd" returned for "bc" offers the remainder "d", and the whole word goes to
        // the shadow list at the same position.
        for (int i = 0; i < targetStringLength; i++) {

            subString = targetString.substring(i);

            int substringLength = subString.length();

            if (siJiaoDataBase.getNextWord(subString, arraylistWords)) {

                // Drops the key itself, which would otherwise yield an empty remainder.
                arraylistWords.remove(subString);
                for (String word : arraylistWords) {

                    arraylistNextWords.add(word.substring(substringLength));
                }
                arraylistShadowTemp.addAll(arraylistWords);
            }
        }

        // Predictions replace the list only while no code is being typed, so they never overwrite
        // code candidates.
        if(strSJInput.length()<1){
            arraylistShadowWords.clear();
            arraylistShadowWords.addAll(arraylistShadowTemp);

            arrayListItems.clear();
            arrayListItems.addAll(arraylistNextWords);
            notifyRecyclerViewAdapter();
        }
    }

    private Timer timer;

    class PollTask extends TimerTask {

        @Override
        public void run() {

            handler.sendEmptyMessage(100);
        }
    }

    public void show(boolean pYesNo, int yPos, int minHeight, int maxHeight) {

        if (pYesNo) {

            if (!isShowing()) {

                popupWndOrgY = yPos;
                this.minHeight = minHeight;
                this.maxHeight=maxHeight;
                // The stored heights are reused by expandFwPicker, which resizes the popup between
                // them.
                setHeight(expanded? maxHeight : minHeight);
                showAtLocation();

                if (timer == null) {

                    timer = new Timer();
                    // Polling starts at once and repeats every 40 ms until the popup is hidden.
                    timer.schedule(new PollTask(), 0, 40);
                }
            }
        } else {

            if (isShowing()) {
                dismiss();

                if (timer != null) {

                    timer.cancel();
                    timer = null;
                }
            }
        }
    }

    class UnfoldClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            expandFwPicker(true);
        }
    }

    class FoldClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            expandFwPicker(false);
        }
    }
    
    public void setTheme(int textColor,int arrowColor,int backgoundColor,float textSize) {

        // Half the given size is used as the pixel text size for the labels and the candidates.
        float fontSizePixel=textSize/2;
        textView.setTextColor(textColor);
        tipsTextView.setTextColor(textColor);

        ColorDrawable backgroundColorDrawable = new ColorDrawable(backgoundColor);
        setBackgroundDrawable(backgroundColorDrawable);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSizePixel);
        tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSizePixel);
        // Leaves room for the padding plus three and a half times the font size for the typed
        // code.
        textView.setWidth(textView.getPaddingLeft()+textView.getPaddingRight()+(int)(fontSizePixel*3.5f));

        // The cast applies before the doubling, so the fraction is dropped first: a size of 45
        // gives 22.5, then 22, then a 44-pixel button.
        int buttonSize=(int)fontSizePixel*2;
        bitmapUnfold=BitmapOperator.resizeBitmap(
                KeyIcon.drawBitmapExpand(true, textColor),
                buttonSize,
                buttonSize
        );
        imageView.setImageBitmap(bitmapUnfold);
        
        bitmapFold=BitmapOperator.resizeBitmap(
                KeyIcon.drawBitmapExpand(false, textColor),
                buttonSize,
                buttonSize
        );
        imageView2.setImageBitmap(bitmapFold);
        
        appTitleTextView.setTextColor(textColor);
        copyrightTextView.setTextColor(textColor);
        
        // arrowColor becomes the pressed background of the candidates.
        recyclerViewAdapter.setTheme(fontSizePixel,textColor,arrowColor);
    }
    
    class ItemSelectListener implements RecyclerViewAdapter.OnItemClickListener {

        @Override
        public void onItemClick(RecyclerViewAdapter pAdapter, View pView, int position) {
            commitText(position);
        }
    }

    private void showAtLocation() {

        siJiaoDataBase.open();

        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
        // Each time the popup is shown, the code text color is read from the saved preference,
        // falling back to black.
        textView.setTextColor(preferences.getInt("colorPrevFont",Color.BLACK));

        showAtLocation(sjKeyboardView, 0, 0, 0);
    }

    public void resetInput() {

        strSJInput = "";
        arrayListItems.clear();
        notifyRecyclerViewAdapter();
    }

    public boolean inputCode(String codeString) {

        if (!isShowing()) {
            return false;
        }

        Pattern pattern;

        // Backspace removes the last digit; with an empty code it returns false, so the key is not
        // handled here.
        if (codeString.equals("bs")) {
            if (strSJInput.length() > 0) {

                strSJInput = strSJInput.substring(0, strSJInput.length() - 1);
                synchronized (this) {targetCodeToFont = 0;}
                notifyRecyclerViewAdapter();
                return true;
            } else return false;
        } else if (strSJInput.length() < 6) {

            pattern = Pattern.compile("\\d+");
            if (pattern.matcher(codeString).matches()) {

                strSJInput += codeString;

                // Resetting the counter makes the next poll tick run codeToOptionItems, so the
                // lookup happens about 40 ms after the key rather than inside this call.
                synchronized (this) {targetCodeToFont = 0;}
                notifyRecyclerViewAdapter();
            }
            else return false;
            return true;
        } else {
            return true;
        }
    }

    public String getCodes() {

        if (!isShowing()) return "";
        // Hands back the pending code and clears it; the lookup that follows then empties the
        // candidate list.
        String code = strSJInput;
        strSJInput = "";

        codeToOptionItems();

        return code;
    }

    private void codeToOptionItems() {

        arrayListItems.clear();
        ArrayList<String> arraylistSiJiaoWords = new ArrayList<String>();
        // A single-digit code gives no candidates.
        if (strSJInput.length() > 1) {

            siJiaoDataBase.get(strSJInput, arraylistSiJiaoWords);

            if (arraylistSiJiaoWords.size() > 0) {

                // Words that are also current predictions move to the front in prediction order,
                // and the rest follow in database order: database [x, y, z] with predictions [z,
                // q] gives [z, x, y].
                for (String word : arraylistNextWords) {

                    if (arraylistSiJiaoWords.remove(word)) {

                        arrayListItems.add(word);
                    }
                }

                arrayListItems.addAll(arraylistSiJiaoWords);
            }
        }

        notifyRecyclerViewAdapter();
    }

    public boolean expandFwPicker(boolean pYesNo) {

        // Returns false when the popup is already in the requested state, because the code text is
        // hidden exactly while the popup is expanded.
        if (!(pYesNo^(textView.getVisibility() == View.GONE))) {
            return false;
        }
        expanded=pYesNo;

        if (pYesNo){

            // Hides the keys while the grid covers them; collapsing restores them only after the
            // popup has shrunk.
            sjKeyboardView.showAllKeys(!pYesNo);
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            
            linearLayoutFill.setVisibility(View.VISIBLE);

            tipsTextView.setText(strSJInput);
            update(0,0,screenWidth,maxHeight);

            int cyclerViewContentWidth= context.getResources().getDisplayMetrics().widthPixels;
            // Columns are the screen width divided by four times the text size, so 1080 pixels at
            // 30-pixel text gives 9.
            gridLayoutManager.setSpanCount(
                    (int) ((float) cyclerViewContentWidth / textView.getTextSize()/4));
            recyclerViewAdapter.setItemLargeWidth(true);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        else {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            
            linearLayoutFill.setVisibility(View.GONE);
            
            recyclerViewAdapter.setItemLargeWidth(false);
            recyclerView.setLayoutManager(linearLayoutManager);
            update(0,0,screenWidth,minHeight);
            
            sjKeyboardView.showAllKeys(!pYesNo);
        }
        return true;
    }

    private void commitText(int index) {

        String textCommited = arrayListItems.get(index);

        sjKeyboardView.commitText(textCommited);

        // With a typed code the item is a whole word; otherwise it is a prediction suffix, and the
        // full word comes from the shadow list at the same index.
        if (strSJInput.length() > 0) {
            siJiaoDataBase.updateTimeStamp(textCommited);
            strSJInput = "";
        } else {
            siJiaoDataBase.updateTimeStamp(arraylistShadowWords.get(index));
        }
        expandFwPicker(false);

        inputLongWord += textCommited;

        int longWordLength = inputLongWord.length();
        // Keeps only the last three characters: "ab" plus "cd" gives "abcd" and then "bcd".
        if (longWordLength > longWordMaxLength)
            inputLongWord = inputLongWord.substring(longWordLength - longWordMaxLength);

        getNextWords();
    }

    private void notifyRecyclerViewAdapter() {
        
        linearLayoutCopyright.setVisibility(arrayListItems.size()==0 ? View.VISIBLE:View.INVISIBLE);
        textView.setText(strSJInput);
        recyclerViewAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    class CursorPollHandler extends Handler {

        @Override
        public void handleMessage(Message pMsg) {
            super.handleMessage(pMsg);
            switch (pMsg.what){
                case 100:

                    // Any exception in the poll is discarded, so a failure skips only this tick
                    // and the next tick tries again 40 ms later.
                    try {

                        String cursorBeforeString="";

                        CharSequence cursorCharSequence =
                                sjKeyboardView.getInputConnection().getTextBeforeCursor(3, 0);

                        if (cursorCharSequence != null) {

                            cursorBeforeString = cursorCharSequence.toString().trim();
                        }

                        // A changed cursor context drops the committed-word context and recomputes
                        // predictions; otherwise the tick drives the debounced code lookup.
                        if(!autoLongWord.equals(cursorBeforeString)){

                            autoLongWord=cursorBeforeString;
                            inputLongWord = "";
                            getNextWords();
                        }
                        else synchronized (this){
                            if (targetCodeToFont<10){
                                if (++targetCodeToFont==1){
                                    codeToOptionItems();
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
            }
        }
    }

}
