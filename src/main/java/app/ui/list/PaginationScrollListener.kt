/*
 * Scroll listener that asks for the next page when the visible window nears the end of the list,
 * as long as no load is running and the last page has not been reached.
 */
package app.ui.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(
    private val pageSize: Int = DEFAULT_PAGE_SIZE,
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val viewItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.getItemCount()
        // Only linear-type layout managers are handled; any other type throws on the first scroll
        // event.
        val firstVisibleItemPosition: Int = when (layoutManager) {
            is LinearLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }
            is GridLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }
            else -> {
                throw Exception("Unknown LayoutManager")
            }
        }

        // This fires on every scroll event in range, so isLoading must become true once loading
        // starts. With the defaults, a total of 100 gives 100 - 12.5 = 87.5, so 10 children from
        // first position 78 (sum 88) trigger a load, and from 77 they do not.
        if (!isLoading()
            && !isLastPage(totalItemCount)
            && viewItemCount + firstVisibleItemPosition >=
            totalItemCount - (pageSize * PRELOAD_MODIFICATOR)
        ) {
            // The debug message is formatted here but not used further.
            """
                PaginationListener - loadMoreItems(), 
                isLastPage = ${isLastPage(totalItemCount)}, 
                viewItemsCount = $totalItemCount, 
                visibleViewItemCount = $viewItemCount, 
                firstVisibleItemPosition = $firstVisibleItemPosition
                """.trimIndent()
            loadMoreItems()
        }
    }

    abstract fun loadMoreItems()
    abstract fun isLoading(): Boolean
    abstract fun isLastPage(pageSizeInRecycler: Int): Boolean

    companion object {
        private const val PRELOAD_MODIFICATOR = 0.5
        private const val DEFAULT_PAGE_SIZE = 25
    }
}
