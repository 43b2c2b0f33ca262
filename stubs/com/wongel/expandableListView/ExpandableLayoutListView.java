// Stand-in for the unpublished ExpandableLayoutListView library: a plain ListView that shows
// every row whole (header and content) instead of expanding a row on a tap.
package com.wongel.expandableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandableLayoutListView extends ListView {
    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
