// Stand-in for the ad SDKs' measurement internals (obfuscated): who owns an event, such as the impression.
package n2;

public enum i_2 {
    NATIVE
}
