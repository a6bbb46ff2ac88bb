/*
 * A RecyclerView adapter that shows saved date entries as rows with a name, an occasion icon, a
 * formatted date and an age split into years, months and days, and it tracks a multi-selection by
 * row position. Each row sends its clicks to an OnItemClickListener as the row's adapter position
 * at click time. mData is the list on screen, and tempArray is a separate copy that filter
 * rebuilds mData from. After mData changes outside filter, call fillTmpArray or removeTempArray so
 * the search source stays in step. onBindViewHolder reads the selection to set each row's
 * activated state.
 */
package com.pellania.agecalc.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.agecalc.R;
import com.pellania.agecalc.other.SetGet_Age_Calc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Add_Members_Adapter extends RecyclerView.Adapter<Add_Members_Adapter.ViewHolder> {

    /**
     * The constructor keeps the caller's list object itself, so removeData and filter change that
     * same list in place.
     */
    public ArrayList<SetGet_Age_Calc> mData;
    /**
     * Search source for filter. It is copied from mData at construction and refreshed only by
     * fillTmpArray or trimmed by removeTempArray.
     */
    public ArrayList<SetGet_Age_Calc> tempArray;
    Context mContext;
    /**
     * Keys are adapter positions. Only true is ever stored and deselection deletes the key, so
     * size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Static, so one value is shared by every instance of this adapter. -1 means no current
     * selection.
     */
    private static int currentSelectedIndex = -1;
    /**
     * Returned by getSelectedFileSize and set back to 0 by removeData.
     */
    private long selectedFileSize = 0;

    private OnItemClickListener listener;
    String myDateFormate, seprator;
    SharedPreferences myPrefs;

    // constructor
    public Add_Members_Adapter(Context mContext, ArrayList<SetGet_Age_Calc> mData, OnItemClickListener clickListener) {
        this.mContext = mContext;
        this.mData = mData;
        selectedItems = new SparseBooleanArray();
        this.listener = clickListener;

        this.tempArray = new ArrayList<>();
        this.tempArray.addAll(mData);

        // Opened once here. The date format and separator are read again on every bind, so a
        // changed setting shows the next time rows are rebound.
        myPrefs = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_addmember_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SetGet_Age_Calc itemList = mData.get(position);

        holder.tvName.setText(itemList.getName());

        String myType = itemList.getOccasion();
        // The match is case-sensitive, and any other text falls through to the generic icon. A
        // null occasion throws here.
        if (myType.equals("Birthday")) {
            holder.ivDateType.setImageResource(R.drawable.birthday);
        }else if (myType.equals("Anniversary")){
            holder.ivDateType.setImageResource(R.drawable.anniversary);
        }else {
            holder.ivDateType.setImageResource(R.drawable.other);
        }

        myDateFormate = myPrefs.getString("myDateFormate", "dd-MM-yyyy");
        seprator = myPrefs.getString("mySeprator", "-");

        String date;

        // The format setting picks the field order, and the default branch also covers any
        // unrecognized setting. For example, day 05, month 03, year 1990, separator "/" and
        // weekday Monday give "03/05/1990, Monday" under MM-dd-yyyy.
        if (myDateFormate.equals("MM-dd-yyyy")) {
            date = itemList.getbMonth() + seprator + itemList.getbDay() + seprator + itemList.getbYear() +", "+ itemList.getbWeekDay();
        } else if (myDateFormate.equals("yyyy-MM-dd")) {
            date = itemList.getbYear() + seprator + itemList.getbMonth() + seprator + itemList.getbDay() +", "+itemList.getbWeekDay();
        } else {
            date = itemList.getbDay() + seprator + itemList.getbMonth() + seprator + itemList.getbYear() +", "+ itemList.getbWeekDay();
        }

        // The text is parsed as HTML, so any markup characters in the separator or fields are
        // interpreted rather than shown literally.
        holder.tvEventDate.setText(Html.fromHtml(date), TextView.BufferType.SPANNABLE);

        // Builds "N  Years   N  Months   N  Days  ". Only the three numbers are enlarged 1.7x and
        // tinted with txtTitle, and the labels keep the TextView's own style.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();

        SpannableString span1 = new SpannableString(itemList.getAgeYear());
        span1.setSpan(new RelativeSizeSpan(1.7f), 0, span1.length(), 0);
        span1.setSpan(new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.txtTitle)), 0, span1.length(), 0);
        spanTxt.append(span1);
        spanTxt.append(new SpannableString("  Years   "));

        SpannableString span2 = new SpannableString(itemList.getAgeMonth());
        span2.setSpan(new RelativeSizeSpan(1.7f), 0, span2.length(), 0);
        span2.setSpan(new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.txtTitle)), 0, span2.length(), 0);
        spanTxt.append(span2);
        spanTxt.append(new SpannableString("  Months   "));

        SpannableString span3 = new SpannableString(itemList.getAgeDay());
        span3.setSpan(new RelativeSizeSpan(1.7f), 0, span3.length(), 0);
        span3.setSpan(new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.txtTitle)), 0, span3.length(), 0);
        spanTxt.append(span3);

        spanTxt.append(new SpannableString("  Days  "));

        holder.tvAge.setText(spanTxt, TextView.BufferType.SPANNABLE);

        // Both true and false must be set because views are recycled. Otherwise a reused row would
        // keep the highlight of whichever row it showed before.
        holder.llMain.setActivated(selectedItems.get(position, false));
        holder.ivSelectIcon.setActivated(selectedItems.get(position, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // click callbacks for list rows
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onEditClick(int position);

        void onShareClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDateType;
        TextView tvName, tvEventDate, tvAge;
        ImageView ivEdit,ivSelectIcon;
        LinearLayout llMain;

        /**
         * Listeners are attached once per holder and read getAdapterPosition only when clicked.
         * While a row is being removed or laid out this can be RecyclerView.NO_POSITION (-1),
         * which listeners receive unchanged.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivDateType = itemView.findViewById(R.id.ivDateType);
            tvName = itemView.findViewById(R.id.tvNameMain);
            tvEventDate = itemView.findViewById(R.id.tvEventDate);
            tvAge = itemView.findViewById(R.id.tvAge);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            llMain = itemView.findViewById(R.id.llMain);
            ivSelectIcon = itemView.findViewById(R.id.ivSelectIcon);

            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditClick(getAdapterPosition());
                }
            });

            ivSelectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShareClick(getAdapterPosition());
                }
            });

            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
            llMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(getAdapterPosition());
                    // Consumed, so onItemClick does not also fire on release.
                    return true;
                }
            });
        }
    }

    /**
     * Deleting instead of storing false keeps getSelectedItemCount exact. notifyItemChanged
     * rebinds just this row so its activated state updates.
     */
    public void toggleSelection(int pos) {
        currentSelectedIndex = pos;
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public long getSelectedFileSize() {
        return selectedFileSize;
    }

    /**
     * Marks positions 0 to getItemCount()-1 of the current mData, which is the filtered list when
     * a search is active.
     */
    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the list comes back in ascending position
     * order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Removes only from mData and sends no notification. Clearing the selection avoids stale keys,
     * since later positions shift down by one.
     */
    public void removeData(int position) {
        mData.remove(position);
        resetCurrentIndex();
        selectedItems.clear();
        selectedFileSize = 0;
    }

    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    // Filter Work
    public void fillTmpArray() {
        tempArray.clear();
        tempArray.addAll(mData);
    }

    // Remove Search Temp Array
    public void removeTempArray(int id) {
        // Drops tempArray entries whose getId matches the given id.
        for (int i = 0; i < tempArray.size(); i++) {
            if (tempArray.get(i).getId() == id) {
                tempArray.remove(i);
            }
        }
    }

    // Search Main List using Filter
    public void filter(String charText) {
        // Lowercasing both sides with the default locale gives case-insensitive substring
        // matching. For example, "an" keeps "Anna" and "Joan". An empty query restores all of
        // tempArray.
        charText = charText.toLowerCase(Locale.getDefault());
        mData.clear();
        if (charText.length() == 0) {
            mData.addAll(tempArray);
        } else {

            for (SetGet_Age_Calc allList : tempArray) {
                if (allList.getName().toLowerCase(Locale.getDefault()).contains(charText)
                ) {
                    mData.add(allList);
                }
            }
        }
        // A full rebind, because the filtered contents can differ from the previous list at any
        // position.
        notifyDataSetChanged();
    }

}
