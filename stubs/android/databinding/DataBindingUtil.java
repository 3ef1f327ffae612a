// Stand-in for android.databinding.DataBindingUtil (data-binding runtime, not served): inflates a layout
// or sets an activity's content and returns the layout's binding, found through the app's mapper.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The app's mapper is built with the app, so it is found by name, as the runtime does. */
    private static final String MAPPER_CLASS = "com.cynovel.kilowatts.DataBinderMapperImpl";
    private static DataBinderMapper mapper;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            // The layout's root is the view just added to the parent (no layout here has a <merge> root).
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(null, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(null, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        return (T) getMapper().getDataBinder(component, root, layoutId);
    }

    private static synchronized DataBinderMapper getMapper() {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName(MAPPER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data-binding mapper " + MAPPER_CLASS, e);
            }
        }
        return mapper;
    }
}
