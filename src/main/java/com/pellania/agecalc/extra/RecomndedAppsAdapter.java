/*
 * Adapts a list of recommended apps for a grid. getView binds each item's name and shows its icon
 * from an in-memory cache keyed by icon URL. On a cache miss, loadIcon fetches the image on a new
 * thread and posts the result back to the main thread. The image view's tag holds the URL it
 * currently wants, so a late answer for a recycled view is cached but not shown. The list is kept
 * by reference, not copied.
 */
package com.pellania.agecalc.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellania.agecalc.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen's grid of recommended apps: each item shows the app's icon, fetched from its
 * URL off the main thread, and its name.
 */
public class RecomndedAppsAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<SetGet_Recomnded> mData;
    // Icons already fetched, by URL, so that re-laying out the grid fetches none again.
    HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();

    public RecomndedAppsAdapter(Context mContext, ArrayList<SetGet_Recomnded> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recomnded_apps_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvAppName)).setText(mData.get(position).getAppName());

        final ImageView ivAppIcon = convertView.findViewById(R.id.ivAppIcon);
        final String iconUrl = mData.get(position).getIconUrl();
        // The tag tells a recycled view which icon it waits for.
        ivAppIcon.setTag(iconUrl);
        // Shows the cached icon, or null while the icon is awaited, which clears the previous
        // item's icon from a recycled view.
        ivAppIcon.setImageBitmap(icons.get(iconUrl));
        // The test is containsKey, not a null check: a stream that decoded to null is stored as
        // null and not fetched again. A fetch that throws stores nothing, so it is tried again on
        // the next getView.
        if (!icons.containsKey(iconUrl)) {
            loadIcon(iconUrl, ivAppIcon);
        }
        return convertView;
    }

    private void loadIcon(final String iconUrl, final ImageView ivAppIcon) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(iconUrl).openStream();
                    final Bitmap icon = BitmapFactory.decodeStream(in);
                    in.close();
                    // Both the cache write and the view update run on the main thread, like
                    // getView's reads of the map.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            icons.put(iconUrl, icon);
                            // Skips the view if it has since been rebound to another URL.
                            if (iconUrl.equals(ivAppIcon.getTag())) {
                                ivAppIcon.setImageBitmap(icon);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
