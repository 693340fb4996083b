/*
 * Binds the article-list layout: either inflate overload builds the view tree and passes its root
 * to bind, which looks up three required children by id and keeps them, with the root, in final
 * fields. bind checks them in a fixed order and throws at the first one it cannot find, so the
 * constructor only ever receives views that were found.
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
import pl.norririo.treespot.commonModel.model.article.AppArticleList;

public final class FragmentArticleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppArticleList articleListRecyclerView;

  @NonNull
  public final TextView articlesEmptyList;

  @NonNull
  public final BottomAppBar bottomAppBar;

  private FragmentArticleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppArticleList articleListRecyclerView, @NonNull TextView articlesEmptyList,
      @NonNull BottomAppBar bottomAppBar) {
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
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes LayoutInflater return the layout's own root rather than the
    // parent, and bind needs that root; the parent still shapes the root's layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_article_list, parent, false);
    // When this is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so after a break it names the view that failed: a missing
    // articles_empty_list gives the message "Missing required view with ID:
    // <package>:id/articles_empty_list".
    int id;
    missingId: {
      id = R.id.article_list_recycler_view;
      AppArticleList articleListRecyclerView = rootView.findViewById(id);
      if (articleListRecyclerView == null) {
        break missingId;
      }

      id = R.id.articles_empty_list;
      TextView articlesEmptyList = rootView.findViewById(id);
      if (articlesEmptyList == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      return new FragmentArticleListBinding((ConstraintLayout) rootView, articleListRecyclerView,
          articlesEmptyList, bottomAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
