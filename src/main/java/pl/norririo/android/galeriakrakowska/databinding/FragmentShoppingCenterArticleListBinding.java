/*
 * Binds the article list layout: a ShoppingCenterArticleList view, an empty-list text and a bottom
 * app bar under a ConstraintLayout root. inflate builds the layout and hands it to bind, which
 * finds the three views by id in field order. The first null lookup throws NullPointerException
 * naming that id. Only bind creates instances, so every field is non-null.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.android.galeriakrakowska.R;
import pl.norririo.treespot.guideCommon.shoppingCenter.article.list.ShoppingCenterArticleList;

public final class FragmentShoppingCenterArticleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ShoppingCenterArticleList, so a view with this id but a different class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final ShoppingCenterArticleList articleListRecyclerView;

  @NonNull
  public final TextView articlesEmptyList;

  @NonNull
  public final BottomAppBar bottomAppBar;

  private FragmentShoppingCenterArticleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingCenterArticleList articleListRecyclerView,
      @NonNull TextView articlesEmptyList, @NonNull BottomAppBar bottomAppBar) {
    this.rootView = rootView;
    this.articleListRecyclerView = articleListRecyclerView;
    this.articlesEmptyList = articlesEmptyList;
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingCenterArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingCenterArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned and bound. A true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_shopping_center_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCenterArticleListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw after this labeled block. Falling through to the return
    // means all three views exist.
    missingId: {
      id = R.id.article_list_recycler_view;
      ShoppingCenterArticleList articleListRecyclerView = rootView.findViewById(id);
      if (articleListRecyclerView == null) {
        break missingId;
      }

      id = R.id.articles_empty_list;
      TextView articlesEmptyList = rootView.findViewById(id);
      if (articlesEmptyList == null) {
        break missingId;
      }

      // Other layouts use the same bottom_app_bar id too. Each binding searches only its own root,
      // so this resolves to this layout's bar.
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type fails at this step.
      return new FragmentShoppingCenterArticleListBinding((ConstraintLayout) rootView,
          articleListRecyclerView, articlesEmptyList, bottomAppBar);
    }
    // id still holds the lookup that returned null, for example article_list_recycler_view when
    // the list view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
