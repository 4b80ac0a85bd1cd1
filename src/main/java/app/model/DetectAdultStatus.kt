/*
 * Three float scores, normal, soft and adult, each defaulting to zero.
 */
package app.model

data class DetectAdultStatus(
    var normal: Float = 0.0f,
    var soft: Float = 0.0f,
    var adult: Float = 0.0f
)
