/*
 * Holds references to a search panel's views: three buttons, a search input, a progress bar,
 * result and suggestion lists, and two text views. It has no inflate method, so callers find the
 * views and pass them in the constructor's order.
 */
package binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchPanelBinding {
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final AppCompatButton thirdButton;
    public final AppCompatEditText searchInput;
    public final ProgressBar progressBar;
    public final RecyclerView resultList;
    public final RecyclerView suggestionList;
    public final TextView statusText;
    public final TextView hintText;
    /**
     * Same-typed neighbours, namely the three buttons, the two RecyclerViews and the two
     * TextViews, are told apart only by position.
     */
    public SearchPanelBinding(
    NestedScrollView root,
    AppCompatButton firstButton,
    AppCompatButton secondButton,
    AppCompatButton thirdButton,
    AppCompatEditText searchInput,
    ProgressBar progressBar,
    RecyclerView resultList,
    RecyclerView suggestionList,
    TextView statusText,
    TextView hintText
    ) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.searchInput = searchInput;
        this.progressBar = progressBar;
        this.resultList = resultList;
        this.suggestionList = suggestionList;
        this.statusText = statusText;
        this.hintText = hintText;
    }
}
