/*
 * Maps raw codes 0–7 to Bluetooth states, and ofRaw returns the matching constant or null for an
 * unknown code.
 */
package com.callatro.flutter

enum class ConnectStatus(val raw: Int) {
  BLEOPEN(0),
  BLECLOSE(1),
  SCANNING(2),
  SCANTIMEOUT(3),
  CONNECTING(4),
  CONNECTED(5),
  DISCONNECTED(6),
  SERVICESDISCOVERED(7);

  companion object {
    fun ofRaw(raw: Int): ConnectStatus? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
