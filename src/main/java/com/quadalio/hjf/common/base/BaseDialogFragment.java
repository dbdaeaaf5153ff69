package com.quadalio.hjf.common.base;

import androidx.fragment.app.DialogFragment;

/**
 * Common parent of the app's dialog fragments; each subclass builds its own window and content.
 */
public class BaseDialogFragment extends DialogFragment {
}
