/*
 * An immutable holder for one age in whole years, built by TimeUntils.calAge.
 */
package da.fang.jing.helper.utils;

public class AgeInfo {
    private final int age;

    public AgeInfo(int age) {
        this.age = age;
    }

    /** Completed years (周岁). */
    public int getAge() {
        return age;
    }
}
