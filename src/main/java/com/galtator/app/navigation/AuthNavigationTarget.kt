/*
 * Lists the screens the auth navigation policy can route to.
 */
package com.galtator.app.navigation

enum class AuthNavigationTarget {
    WELCOME,
    TERMS_REACCEPT,
    LOCAL_VAULT_UNLOCK,
    COMPLETE_PROFILE,
    HOME,
}
