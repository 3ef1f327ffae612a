// Stand-in for android.databinding.DataBinderMapper (data-binding runtime, not served): maps a layout id
// and its inflated root to the layout's binding class; the app's DataBinderMapperImpl fills it in.
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);
}
