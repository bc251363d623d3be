// Stand-in for the messenger's chat list screen under its other name (X.ConversationsActivity): the home screen.
package X;

import com.miriza.HomeActivity;

public class ConversationsActivity extends HomeActivity {
}
