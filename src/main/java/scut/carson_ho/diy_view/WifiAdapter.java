/*
 * Supplies WifiBean rows to an AdapterView, showing each name and an image, and filters the rows
 * by name. It keeps two list references: mData1 is the full list and is never reassigned, while
 * mData is what getCount, getItem and getView read. The Filter from getFilter matches against
 * mData1. When its results are published, it points mData at the matched list and tells observers
 * to redraw.
 */
package scut.carson_ho.diy_view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WifiAdapter extends BaseAdapter implements Filterable {
    private final static String TAG = "tzz_WifiAdapter";
    private final LayoutInflater mInflater;
    /**
     * At first the same list object as mData1; after filtering it is a new list, or mData1 again.
     */
    private List<WifiBean> mData;
    private final List<WifiBean> mData1;

    public WifiAdapter(Context context, List<WifiBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = list;
        mData1 = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and caches its two child views only for a fresh row; recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_spinner_list, parent, false);
            holder = new ViewHolder();
            holder.wifiName = convertView.findViewById(R.id.tv_wifiname);
            holder.imageView = convertView.findViewById(R.id.I_imgage);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        WifiBean bean = mData.get(position);

        holder.wifiName.setText(bean.getWifiName());
        // stateNumber is used directly as a drawable resource id.
        holder.imageView.setImageResource(bean.getStateNumber());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, so callers share no filtering state.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                List<WifiBean> list = new ArrayList<>();
                // A null constraint restores the full list. An empty string matches every name and
                // builds a copy. Matching is a case-sensitive substring test, e.g. "lab" matches
                // "lab-5G" but not "Lab".
                if (constraint == null) {
                    list = mData1;
                } else {
                    for (int i = 0; i< mData1.size(); i++) {
                        if (mData1.get(i).getWifiName().contains(constraint.toString())) {
                            list.add(mData1.get(i));
                        }
                    }
                }
                result.values = list;
                Log.v(TAG, "符合筛选的wifi:" + list);
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // mData is replaced before notifyDataSetChanged, so the redraw sees the new rows
                // through getCount and getView.
                mData = (List<WifiBean>) results.values;
                Log.v(TAG, "筛选后的wifi数据："+mData);
                notifyDataSetChanged();
            }
        };
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView wifiName;
    }
}
