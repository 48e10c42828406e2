/*
 * Shows GriTwoBean items as icon and name cells in an AdapterView grid, reusing cell views through
 * a tagged holder. An item with no image URL shows the bundled icon, and any other item loads its
 * URL through Glide with that icon as placeholder.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.GriTwoBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;

import java.util.List;

public class FragSecondGriAdapter extends BaseAdapter {
    private Context mcontent;
    private List<GriTwoBean> griSecondBeanList;
    private ViewHolder viewHolder;

    public FragSecondGriAdapter(Context mcontent, List<GriTwoBean> griSecondBeanList) {
        this.mcontent = mcontent;
        this.griSecondBeanList = griSecondBeanList;
    }

    @Override
    public int getCount() {
        return griSecondBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is parsed from the bean's string id, so a non-numeric id throws
        // NumberFormatException when the grid asks for item ids.
        return Long.parseLong(griSecondBeanList.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh cell is inflated and searched; a reused cell supplies its holder from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mcontent, R.layout.home_secondpager_griv_item, null);
            viewHolder.Image_iv = convertView.findViewById(R.id.fragment_home_secondpager_gri_item_iv);
            viewHolder.title_tv = convertView.findViewById(R.id.fragment_home_secondpager_gri_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title_tv.setText(griSecondBeanList.get(position).getName());
        // Setting the local icon in the null branch also clears whatever image a recycled cell
        // last showed.
        if (griSecondBeanList.get(position).getImgUrl() != null) {
            LoadImageUtils.glideLoadImage(mcontent, griSecondBeanList.get(position).getImgUrl(),
                    R.mipmap.home_fragment_second_pager_gri_ic, viewHolder.Image_iv);
        } else {
            viewHolder.Image_iv.setImageResource(R.mipmap.home_fragment_second_pager_gri_ic);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView Image_iv;
        TextView title_tv;
    }
}
