// Stand-in for the swipe card library's card stack (not served): shows annotated card objects and swipes the top one.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SwipePlaceHolderView extends FrameLayout {

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the card's @Layout, binds its @View fields, runs its @Resolve method and puts the view
     * at the back of the stack (the first card added is on top).
     */
    public void addView(final Object card) {
        View view = LayoutInflater.from(getContext())
                .inflate(card.getClass().getAnnotation(Layout.class).value(), this, false);
        try {
            for (Field field : card.getClass().getDeclaredFields()) {
                com.mindorks.placeholderview.annotations.View id =
                        field.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
                if (id != null) {
                    field.setAccessible(true);
                    field.set(card, view.findViewById(id.value()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        call(card, Resolve.class);
        // Unlike the library, which also calls a card's @SwipeInState, @SwipeOutState and
        // @SwipeCancelState methods during a drag, this stub calls only @Resolve, @SwipeIn and
        // @SwipeOut.
        view.setOnTouchListener(new OnTouchListener() {
            private float downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float dx = event.getRawX() - downX;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.setTranslationX(dx);
                } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dx) > v.getWidth() / 4f) {
                    removeView(v);
                    call(card, dx > 0 ? SwipeIn.class : SwipeOut.class);
                } else {
                    v.setTranslationX(0);
                }
                return true;
            }
        });
        super.addView(view, 0);
    }

    private static void call(Object card, Class<? extends Annotation> annotation) {
        try {
            for (Method method : card.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation)) {
                    method.setAccessible(true);
                    method.invoke(card);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
