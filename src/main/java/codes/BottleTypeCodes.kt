package codes

/**
 * The two codes a two-button choice row reports: the start button gives breastMilkCode, the end
 * button formulaCode. Companions of the enums shown in such a row implement it.
 */
interface BottleTypeCodes {
    val breastMilkCode: Int
    val formulaCode: Int

    /**
     * The start button's code; the end button gives endCode.
     */
    fun startCode(): Int = breastMilkCode

    fun endCode(): Int = formulaCode
}
