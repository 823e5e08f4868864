/*
 * Common base that the app's fragments extend; it adds no behaviour.
 */
package com.quaralio.kh_cooking_video;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
