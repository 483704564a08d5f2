/*
 * Connects DetailActivity's annotated fields and click handler to the views of a layout. The
 * constructor finds each required view, casts it, stores it on the activity, and hooks the eight
 * tab views to onViewClicked. unbind reverses this: it clears the activity's fields and detaches
 * the stored tab listeners, and it may run only once per instance.
 */
package com.elnenia.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.elnenia.widget.ObservableScrollView;

/**
 * ButterKnife.bind in DetailActivity finds this class by the activity's class name and builds it
 * with the activity and its window's root view.
 */
public class DetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    public DetailActivity target;

    /**
     * The eight clickable tab views are kept here so unbind can still remove their listeners after
     * the activity's fields are cleared.
     */
    public View commentView;
    public View translationView;
    public View appreciationView;
    public View authorView;
    public View floatCommentView;
    public View floatTranslationView;
    public View floatAppreciationView;
    public View floatAuthorView;

    /**
     * Each lookup fails with an exception naming the field when the id is missing from the layout,
     * so a layout change shows up at bind time.
     */
    public DetailActivity_ViewBinding(DetailActivity target, View source) {
        this.target = target;

        View view;
        //注释
        view = Utils.findRequiredView(source, R.id.category_comment, "field 'categoryComment' and method 'onViewClicked'");
        // castView fails with the same kind of message when the found view is not a TextView.
        target.categoryComment = Utils.castView(view, R.id.category_comment, "field 'categoryComment'", TextView.class);
        commentView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has finished
        // the previous one, then passes the clicked view on to onViewClicked, which dispatches by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        //译文
        view = Utils.findRequiredView(source, R.id.category_translation, "field 'categoryTranslation' and method 'onViewClicked'");
        // Each remaining tab repeats the same find, cast, store and listen steps; only the id and
        // the field differ.
        target.categoryTranslation = Utils.castView(view, R.id.category_translation, "field 'categoryTranslation'", TextView.class);
        translationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        //赏析
        view = Utils.findRequiredView(source, R.id.category_appreciation, "field 'categoryAppreciation' and method 'onViewClicked'");
        target.categoryAppreciation = Utils.castView(view, R.id.category_appreciation, "field 'categoryAppreciation'", TextView.class);
        appreciationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        //作者
        view = Utils.findRequiredView(source, R.id.category_author, "field 'categoryAuthor' and method 'onViewClicked'");
        target.categoryAuthor = Utils.castView(view, R.id.category_author, "field 'categoryAuthor'", TextView.class);
        authorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // These views get no listeners, so one call finds and casts them, and nothing is stored
        // for unbind.
        target.descLayout = Utils.findRequiredViewAsType(source, R.id.descLayout, "field 'descLayout'", FrameLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ObservableScrollView.class);

        target.categoryParent = Utils.findRequiredViewAsType(source, R.id.categoryParent, "field 'categoryParent'", LinearLayout.class);
        target.poemContentLayout = Utils.findRequiredViewAsType(source, R.id.poemContentLayout, "field 'poemContentLayout'", LinearLayout.class);

        //注释
        view = Utils.findRequiredView(source, R.id.float_category_comment, "field 'floatCategoryComment' and method 'onViewClicked'");
        // The floating twins call the same onViewClicked, so either row selects the same category.
        target.floatCategoryComment = Utils.castView(view, R.id.float_category_comment, "field 'floatCategoryComment'", TextView.class);
        floatCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        //译文
        view = Utils.findRequiredView(source, R.id.float_category_translation, "field 'floatCategoryTranslation' and method 'onViewClicked'");
        target.floatCategoryTranslation = Utils.castView(view, R.id.float_category_translation, "field 'floatCategoryTranslation'", TextView.class);
        floatTranslationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        //赏析
        view = Utils.findRequiredView(source, R.id.float_category_appreciation, "field 'floatCategoryAppreciation' and method 'onViewClicked'");
        target.floatCategoryAppreciation = Utils.castView(view, R.id.float_category_appreciation, "field 'floatCategoryAppreciation'", TextView.class);
        floatAppreciationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        //作者
        view = Utils.findRequiredView(source, R.id.float_category_author, "field 'floatCategoryAuthor' and method 'onViewClicked'");
        target.floatCategoryAuthor = Utils.castView(view, R.id.float_category_author, "field 'floatCategoryAuthor'", TextView.class);
        floatAuthorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // Bound last; the activity switches its visibility from the scroll listener.
        target.floatCategoryParent = Utils.findRequiredViewAsType(source, R.id.floatCategoryParent, "field 'floatCategoryParent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copying the field to a local and then nulling it makes a second unbind call throw
        // instead of touching released views.
        DetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clears every field the constructor set on the activity, so any later use of those views
        // fails with a NullPointerException.
        target.categoryComment = null;
        target.categoryTranslation = null;
        target.categoryAppreciation = null;
        target.categoryAuthor = null;
        target.descLayout = null;
        target.tvDesc = null;
        target.mScrollView = null;
        target.categoryParent = null;
        target.poemContentLayout = null;
        target.floatCategoryComment = null;
        target.floatCategoryTranslation = null;
        target.floatCategoryAppreciation = null;
        target.floatCategoryAuthor = null;
        target.floatCategoryParent = null;

        // Removing the listeners stops them from calling back into the released activity.
        commentView.setOnClickListener(null);
        commentView = null;
        translationView.setOnClickListener(null);
        translationView = null;
        appreciationView.setOnClickListener(null);
        appreciationView = null;
        authorView.setOnClickListener(null);
        authorView = null;

        floatCommentView.setOnClickListener(null);
        floatCommentView = null;
        floatTranslationView.setOnClickListener(null);
        floatTranslationView = null;
        floatAppreciationView.setOnClickListener(null);
        floatAppreciationView = null;
        floatAuthorView.setOnClickListener(null);
        floatAuthorView = null;
    }
}
