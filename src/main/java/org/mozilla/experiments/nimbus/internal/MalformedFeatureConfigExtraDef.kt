/*
 * A mutable record of a feature id and part, with optional branch and slug.
 */
package org.mozilla.experiments.nimbus.internal

data class MalformedFeatureConfigExtraDef (
    var branch: String?, 
    var slug: String?, 
    var featureId: String, 
    var part: String
) {
    companion object
}
