/*
 * Wires a presenter into a view by reflection and does nothing when the view class lacks
 * CreatePresenter. Otherwise it builds the annotated presenter type through its no-argument
 * constructor and hands it the view. It then stores the presenter in each field marked
 * PresenterVariable; reflection failures surface as IllegalStateException.
 */
package com.galnovik.mvparm.util.mvp;

import java.lang.reflect.Field;

public class BasePresenter<V extends BaseMvpView> {
    protected V mView;

    @SuppressWarnings("unchecked")
    public static void create(BaseMvpView view) {
        CreatePresenter annotation = view.getClass().getAnnotation(CreatePresenter.class);
        if (annotation == null) {
            return;
        }
        try {
            BasePresenter presenter = annotation.presenter().newInstance();
            presenter.mView = view;
            // getDeclaredFields covers only the view's concrete class, so marked fields declared
            // in superclasses stay unset.
            for (Field field : view.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(PresenterVariable.class)) {
                    field.setAccessible(true);
                    field.set(view, presenter);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
