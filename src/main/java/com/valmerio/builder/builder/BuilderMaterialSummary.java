/*
 * Holds the material lines that together make one summary.
 */
package com.valmerio.builder.builder;

import java.util.List;

public record BuilderMaterialSummary(List<MaterialLine> lines) {
}
