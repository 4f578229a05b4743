// Stand-in for the string-hiding helper, which is not part of this project: it decodes nothing and
// joins its two inputs as they are.
package mixer;

public class KeyMixer {
    public String mix(String first, String second) {
        return first + second;
    }
}
