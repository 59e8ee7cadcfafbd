/*
 * An immutable question and answer; TipAnimationCallback spells out the answer.
 */
package splash;

public final class Tip {
    public final String question;
    public final String answer;

    public Tip(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
