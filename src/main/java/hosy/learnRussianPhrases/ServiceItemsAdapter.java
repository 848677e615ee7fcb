/*
 * Adapts a string array to a list in which each row shows the item text and its 1-based position
 * on a colored badge. The badge color for row i is entry i of the colors_list integer array
 * resource, and text size comes from the shared Lang_locale font size.
 */
package hosy.learnRussianPhrases;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ServiceItemsAdapter extends BaseAdapter {
     /**
      * Loaded once in the constructor; row i uses entry i, so the resource needs at least as many
      * entries as listitem, or getView throws ArrayIndexOutOfBoundsException.
      */
     private final int[] colors_list;
    private Activity context;
    private String[] listitem;


    public ServiceItemsAdapter(Activity ctx, String[] listitem_) {
        context = ctx;
        listitem = listitem_;
        colors_list = context.getResources().getIntArray(R.array.colors_list);
    }

    @Override
    public int getCount() {
        return listitem.length;
    }

    @Override
    public Object getItem(int i) {
        return listitem[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override

    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View listViewItem = context.getLayoutInflater().inflate(R.layout.customlistview_layout, viewGroup, false);
        TextView txtTitle = (TextView) listViewItem.findViewById(R.id.txt);
        TextView txtNumber = (TextView) listViewItem.findViewById(R.id.txt0);

        txtTitle.setText(listitem[position]);
        // Position 0 is shown as "1", position 1 as "2", and so on.
        txtNumber.setText(String.valueOf(position+1));
        final float dialog_text_size =  Lang_locale.getInstance().font_size;
        Myclass.SetTextSize(txtTitle, dialog_text_size);
        Myclass.SetTextSize(txtNumber, dialog_text_size);
        // The cast requires the badge background to be a GradientDrawable; its fill is then set to
        // this row's color.
        GradientDrawable gd = (GradientDrawable) txtNumber.getBackground();
        gd.setColor(colors_list[position]);

        return listViewItem;
    }


}
