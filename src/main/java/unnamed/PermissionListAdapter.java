/*
 * Feeds a list of strings to an AdapterView, one row per string, each row a newly inflated
 * view_permission layout showing the string.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetec.softwareupdate.R;

import java.util.List;

public class PermissionListAdapter extends BaseAdapter {

    private List<String> groupNames;
    private LayoutInflater inflater;

    public PermissionListAdapter(Context context, List<String> items) {
        groupNames = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return groupNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, not the string; callers read the text from the backing list
        // themselves.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // get the layout
        View v = inflater.inflate(R.layout.view_permission, null);

        // get the views
        TextView txttitle = (TextView) v.findViewById(R.id.mTextView);

        // set the text for the TextView's
        txttitle.setText(groupNames.get(position));

        return v;
    }
}
