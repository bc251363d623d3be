// Stand-in for the messenger's status tab (com.miriza.status.StatusesFragment): an empty fragment.
package com.miriza.status;

import androidx.fragment.app.Fragment;

public class StatusesFragment extends Fragment {
}
