/*
 * Shows a dialog with a price spinner and a sort spinner, and turns the chosen labels into a
 * SortOption for a listener. onAttach takes the listener from the host activity or the parent
 * fragment. onCreateView inflates the layout, wraps the required views in a ButtonBarBinding and
 * wires both buttons. The search button fills the SortOption, calls the listener if there is one,
 * then dismisses; cancel only dismisses. onDestroyView clears the binding, and onResume sizes the
 * window.
 */
package app.post

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import app.ui.binding.ButtonBarBinding
import com.selvario.trot.kimheejae.R
import com.google.firebase.firestore.Query

class FilterDialog : DialogFragment() {

  internal interface OnFilterSelectedListener {
    fun onFiltersSelected(sortOption: SortOption)
  }

  /**
   * Stays null when neither the host nor the parent fragment implements the interface; searching
   * then only dismisses.
   */
  private var listener: OnFilterSelectedListener? = null

  /**
   * Non-null only from onCreateView until onDestroyView; the click handlers dereference it with
   * !!.
   */
  var binding: ButtonBarBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val rootView = inflater.inflate(R.layout.dialog_filters, container, false)

    // Throws when a required view is missing from the layout
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    // missingView throws with the resource name, so a layout missing any of these views fails here
    // rather than later.
    val buttonCancel = rootView.findViewById<Button>(R.id.buttonCancel) ?: missingView(R.id.buttonCancel)
    val buttonSearch = rootView.findViewById<Button>(R.id.buttonSearch) ?: missingView(R.id.buttonSearch)
    val filtersLayout = rootView as LinearLayout
    val iconPrice = rootView.findViewById<ImageView>(R.id.icon_price) ?: missingView(R.id.icon_price)
    val iconSort = rootView.findViewById<ImageView>(R.id.icon_sort) ?: missingView(R.id.icon_sort)
    val spinnerPrice = rootView.findViewById<Spinner>(R.id.spinnerPrice) ?: missingView(R.id.spinnerPrice)
    val spinnerSort = rootView.findViewById<Spinner>(R.id.spinnerSort) ?: missingView(R.id.spinnerSort)
    binding = ButtonBarBinding(
      filtersLayout, buttonCancel, buttonSearch, filtersLayout, iconPrice, iconSort, spinnerPrice, spinnerSort
    )

    binding!!.secondButton.setOnClickListener {
      listener?.let { filterInterface ->
        val sortOption = SortOption()
        // Compares the shown label with string resources; for example, the price_2 label gives 2,
        // and any other label gives -1.
        sortOption.price = when (binding!!.leftSpinner.selectedItem as String) {
          getString(R.string.price_1) -> 1
          getString(R.string.price_2) -> 2
          getString(R.string.price_3) -> 3
          else -> -1
        }

        val sortBy = binding!!.rightSpinner.selectedItem as String
        // Turns the sort label into the document field to order by; an unknown label gives null.
        sortOption.sortBy = when (sortBy) {
          getString(R.string.sort_by_rating) -> "avgRating"
          getString(R.string.sort_by_price) -> "price"
          getString(R.string.sort_by_popularity) -> "numRatings"
          else -> null
        }


        // Rating and popularity sort descending and price ascending; an unknown label also gets
        // descending, alongside a null sortBy.
        sortOption.sortDirection = when (binding!!.rightSpinner.selectedItem as String) {
          getString(R.string.sort_by_rating) -> Query.Direction.DESCENDING
          getString(R.string.sort_by_price) -> Query.Direction.ASCENDING
          getString(R.string.sort_by_popularity) -> Query.Direction.DESCENDING
          else -> Query.Direction.DESCENDING
        }

        filterInterface.onFiltersSelected(sortOption)
      }
      // Runs whether or not a listener was found, so the dialog always closes on search.
      dismissDialog()
    }

    binding!!.firstButton.setOnClickListener { dismissDialog() }

    return binding!!.root
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Only a host or parent fragment that implements the listener receives results.
    if (context is OnFilterSelectedListener) {
      // The host activity is checked first, so it wins over a parent fragment that also implements
      // the listener.
      listener = context
    } else if (parentFragment is OnFilterSelectedListener) {
      listener = parentFragment as OnFilterSelectedListener
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the views so the fragment does not keep them after its view is destroyed.
    binding = null
  }


  override fun onResume() {
    super.onResume()
    // Makes the window full width and as tall as its content, each time the dialog resumes.
    dialog?.window?.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )
  }

  private fun dismissDialog() {
    dismiss()
  }
}
