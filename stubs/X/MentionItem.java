// Stand-in for the messenger's record of a chat message that mentions the user.
package X;

public class MentionItem {
}
