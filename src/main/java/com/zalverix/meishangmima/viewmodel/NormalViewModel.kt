/*
 * Exposes BaseViewModel unchanged, adding no state or requests of its own.
 */
package com.zalverix.meishangmima.viewmodel

import com.zalverix.meishangmima.base.BaseViewModel

class NormalViewModel: BaseViewModel()
