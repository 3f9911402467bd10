/*
 * Empty abstract Fragment subclass that adds no members of its own.
 */
package app.filter2;

import androidx.fragment.app.Fragment;

public abstract class BaseFilterFragment extends Fragment {
}
