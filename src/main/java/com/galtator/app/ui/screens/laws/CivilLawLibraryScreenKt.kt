package com.galtator.app.ui.screens.laws
