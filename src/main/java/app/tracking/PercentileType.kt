/*
 * Lists percentile kinds, each with a fixed integer code.
 */
package app.tracking

enum class PercentileType(
    @get:JvmName("code") val code: Int,
) {

    WEIGHT_AGE(1),
    HEIGHT_AGE(2),
    HEAD_AGE(3),
    BMI_AGE(4),
    WEIGHT_HEIGHT(5);

    fun getCode() = code

    companion object {
        /**
         * Throws NoSuchElementException when no constant has the given code.
         */
        fun fromCode(code: Int) =
            PercentileType.values().first { it.code == code }
    }
}
