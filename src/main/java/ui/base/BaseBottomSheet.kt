package ui.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base class of the app's bottom sheets. */
abstract class BaseBottomSheet : BottomSheetDialogFragment()
