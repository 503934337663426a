/*
 * Creates presenters by reflection.
 */
package cn.lannenia.wlwalk.component.base.ui;

/**
 * Builds a presenter through its constructor that takes the view.
 */
final class MvpPresenters {

    static <P, V> P create(Class<P> presenterClass, Class<V> viewClass, Object view) {
        try {
            // Needs a public constructor whose one parameter is exactly viewClass; a view that is
            // not a V throws ClassCastException, which is not wrapped.
            return presenterClass.getConstructor(viewClass).newInstance(viewClass.cast(view));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + presenterClass.getName(), e);
        }
    }
}
