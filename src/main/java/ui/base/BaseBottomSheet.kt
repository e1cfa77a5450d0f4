package ui.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base class of the app's bottom sheets: a BottomSheetDialogFragment that its subclasses fill
 * with their own layout.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment()
