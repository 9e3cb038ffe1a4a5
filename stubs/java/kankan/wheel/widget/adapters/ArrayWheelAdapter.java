// Stand-in for the kankan wheel widget's ArrayWheelAdapter: a plain ArrayAdapter whose rows are
// the given layout, each item shown in the TextView with the given id.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> extends ArrayAdapter<T> {

    public ArrayWheelAdapter(Context context, int itemResource, int itemTextResource, List<T> items) {
        super(context, itemResource, itemTextResource, items);
    }
}
