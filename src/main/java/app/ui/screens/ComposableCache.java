/*
 * Builds two Q.a_2 objects once, at class load, around the shared PhoneLabelContent and
 * PhoneHintContent singletons, and exposes them as static fields.
 */
package app.ui.screens;

public final class ComposableCache {
    public static final Q.a_2 phoneLabelLambda;
    public static final Q.a_2 phoneHintLambda;

    static {
        PhoneLabelContent labelContent = PhoneLabelContent.INSTANCE;
        phoneLabelLambda = new Q.a_2(462974080, labelContent, false);
        PhoneHintContent hintContent = PhoneHintContent.INSTANCE;
        phoneHintLambda = new Q.a_2(-240888895, hintContent, false);
    }
}
