/*
 * Feeds the style strip: each drawable resource id in icons becomes a 96 by 96 ImageView at the
 * same position, so strip position i always shows icons[i]. A new view is built on every call and
 * convertView is ignored.
 */
package dream.villa.doodle.color.drawing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The style strip: one ImageView an icon, in the order given.
 */
public class EffectIconAdapter extends BaseAdapter {
    private Context context;
    private int[] icons;

    public EffectIconAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed resource id; the item id is just the position.
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(icons[position]);
        // Gallery.LayoutParams fit the strip's parent; 96 is in pixels, not dp.
        imageView.setLayoutParams(new Gallery.LayoutParams(96, 96));
        return imageView;
    }
}
