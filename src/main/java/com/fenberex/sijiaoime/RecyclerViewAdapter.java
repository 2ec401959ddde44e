/*
 * Binds a list of strings to clickable item views for a RecyclerView. Each item gets a shared text
 * color, a pixel text size and a rounded background that is drawn only while the item is pressed.
 * The owner switches between two sizing modes with setItemLargeWidth and restyles items with
 * setTheme, which rebinds every item. Clicks go to one listener together with the item's list
 * index.
 */
package com.fenberex.sijiaoime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{
    
    /**
     * Eight radii, one x/y pair per corner, round every corner by 8 pixels; with no inset the
     * shape is a filled rounded rectangle.
     */
    private final RoundRectShape roundRectShape=new RoundRectShape(new float[]{8,8,8,8,8,8,8,8}, null, null);
    
    private ArrayList<String> arrayList;
    private Context context;
    /**
     * Taken from the item layout's LinearLayout by the first holder created, then imposed on every
     * bound item; it stays 0 until a holder exists.
     */
    private int itemWidth;
    /**
     * When true, items fill the parent's width and wrap their height for the grid; otherwise they
     * wrap their width and fill the strip's height.
     */
    private boolean largeWidth;
    private ShapeDrawable shapeDrawable;
    private OnItemClickListener pOnItemClickListener;
    private int textColor = 0xff00cccc;
    private float textSize = 40;

    public RecyclerViewAdapter(Context context, ArrayList<String> items) {
        this.context=context;
        this.arrayList = items;
        
        shapeDrawable=new ShapeDrawable();
        shapeDrawable.setShape(roundRectShape);
        shapeDrawable.getPaint().setColor(Color.GREEN);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
    }

    interface OnItemClickListener{
        void onItemClick(RecyclerViewAdapter pAdapter,View pView,int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.recyclerviewitemLinearLayout);
            if(itemWidth==0){
                itemWidth=linearLayout.getLayoutParams().width;
            }
            textView = (TextView) view.findViewById(R.id.recyclerviewitemTextView1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerviewitem, viewGroup, false);
        view.setOnClickListener(new ItemClickListener());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ViewGroup.LayoutParams layoutParam;

        layoutParam=viewHolder.linearLayout.getLayoutParams();
        layoutParam.width=itemWidth;
        viewHolder.linearLayout.setLayoutParams(layoutParam);
        
        // The tag lets the click listener get from the clicked view back to its holder and its
        // text.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.textView.setText(arrayList.get(i));

        viewHolder.textView.setTextColor(textColor);

        layoutParam=viewHolder.itemView.getLayoutParams();
        layoutParam.width=largeWidth?LinearLayout.LayoutParams.MATCH_PARENT: LinearLayout.LayoutParams.WRAP_CONTENT;
        // In the grid each row takes its items' height; in the strip an item fills the strip's height.
        layoutParam.height=largeWidth?LinearLayout.LayoutParams.WRAP_CONTENT: LinearLayout.LayoutParams.MATCH_PARENT;
        viewHolder.itemView.setLayoutParams(layoutParam);

        // Only the pressed state has a drawable, so an item shows no background until touched.
        // Every item shares the one shapeDrawable, so a color change in setTheme reaches all of
        // them.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawable);
        viewHolder.itemView.setBackground(stateListDrawable);

        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemClickListener implements View.OnClickListener{
        
        @Override
        public void onClick(View v) {
            if (pOnItemClickListener != null) {
                ViewHolder holder = (ViewHolder) v.getTag();
                // The position is found by looking up the shown text in the list, so when a string
                // appears twice, both items report the first one's index.
                pOnItemClickListener.onItemClick(RecyclerViewAdapter.this, v, arrayList.indexOf(holder.textView.getText()));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener pListener) {

        this.pOnItemClickListener = pListener;
    }
    
    public void setItemLargeWidth(boolean pYesNo){
        largeWidth = pYesNo;
    }

    /**
     * textSize is in pixels, since onBindViewHolder applies it with COMPLEX_UNIT_PX;
     * notifyDataSetChanged rebinds the items so the new values show at once.
     */
    public void setTheme(float textSize, int textColor, int backColor) {
        this.textSize = textSize;
        this.textColor = textColor;
        shapeDrawable.getPaint().setColor(backColor);
        notifyDataSetChanged();
    }
}
