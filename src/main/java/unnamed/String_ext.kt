/*
 * Builds an identifier-style name from arbitrary text: stripNonJava splits on javaCharRegex and
 * trims each piece, and joinToCamelCaseAsVar keeps the first piece's casing while toCamelCase
 * capitalizes every later piece and sub-piece. capitalize and decapitalize change only the first
 * character.
 */
package unnamed

import com.common.decrypt_string
import java.util.Locale

private val javaCharRegex = Regex(decrypt_string.decrypt(intArrayOf(56506, 225, 228, 219, 151, 192, 251, 151, 224, 138, 151, 131, 231)))

private fun String.toCamelCase(): String {
    val parts = split(decrypt_string.decrypt(intArrayOf(59718, 25)))
    return when {
        parts.isEmpty() -> decrypt_string.decrypt(intArrayOf(53786))
        // A single part only gets its first letter upper-cased, so "foo" becomes "Foo".
        parts.size == 1 -> parts[0].capitalize(Locale.US)
        else -> parts.joinToCamelCase()
    }
}

private fun String.toCamelCaseAsVar(): String {
    val parts = split(decrypt_string.decrypt(intArrayOf(41949, 130)))
    return when {
        parts.isEmpty() -> decrypt_string.decrypt(intArrayOf(20536))
        // Unlike toCamelCase, a single part keeps its case, so the result can start lower-case.
        parts.size == 1 -> parts[0]
        else -> parts.joinToCamelCaseAsVar()
    }
}

private fun List<String>.joinToCamelCase(): String {
    return when (size) {
        0    -> throw IllegalArgumentException(decrypt_string.decrypt(intArrayOf(57279, 214, 209, 201, 222, 211, 214, 219, 159, 204, 218, 220, 203, 214, 208, 209, 159, 204, 214, 197, 218, 147, 159, 220, 222, 209, 209, 208, 203, 159, 221, 218, 159, 197, 218, 205, 208)))
        1    -> this[0].toCamelCase()
        else -> joinToString(decrypt_string.decrypt(intArrayOf(4404)), transform = { it.toCamelCase() })
    }
}

private fun List<String>.joinToCamelCaseAsVar(): String {
    return when (size) {
        0    -> throw IllegalArgumentException(decrypt_string.decrypt(intArrayOf(2738, 219, 220, 196, 211, 222, 219, 214, 146, 193, 215, 209, 198, 219, 221, 220, 146, 193, 219, 200, 215, 158, 146, 209, 211, 220, 220, 221, 198, 146, 208, 215, 146, 200, 215, 192, 221)))
        1    -> this[0].toCamelCaseAsVar()
        else -> this[0].toCamelCaseAsVar() + drop(1).joinToCamelCase()
    }
}

fun String.stripNonJava(): String {
    return this.split(javaCharRegex).map { it.trim() }.joinToCamelCaseAsVar()
}

fun String.capitalize(locale: Locale): String {
    // Only a lower-case first character is changed; an empty string or one starting with a digit
    // or upper-case letter is returned as is.
    return if (isNotEmpty() && this[0].isLowerCase()) {
        substring(0, 1).toUpperCase(locale) + substring(1)
    } else {
        this
    }
}

fun String.decapitalize(locale: Locale): String {
    return if (isNotEmpty() && this[0].isUpperCase()) {
        substring(0, 1).toLowerCase(locale) + substring(1)
    } else {
        this
    }
}
