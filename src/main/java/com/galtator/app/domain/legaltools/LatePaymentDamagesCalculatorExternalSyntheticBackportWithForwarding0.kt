package com.galtator.app.domain.legaltools
