/*
 * Declares no members, so implementing it adds only a type.
 */
package com.soltato.mle2e;

public interface CodecMarker {

}
