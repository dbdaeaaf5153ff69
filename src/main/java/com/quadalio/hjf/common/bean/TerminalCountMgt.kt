/*
 * Terminal counts held as strings, each defaulting to "0", so they must be parsed before any
 * arithmetic.
 */
package com.quadalio.hjf.common.bean

class TerminalCountMgt {
    var terminalCount = "0"
    var bindingTerminal = "0"
    var unbindingTerminal = "0"
    var paidTerminal = "0"
    var unpaidTerminal = "0"
}
