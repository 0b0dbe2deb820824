package com.galtator.app.ui.screens
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NoteAdd
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.LegalDocumentUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter
import com.galtator.app.ui.viewmodel.CaseDocumentsViewModel

// Re-invokes the screen with the captured arguments.
@Composable
fun restartCaseDocumentsScreen(caseTitle: String, caseNumber: String, caseClient: String, caseCourt: String, caseStatus: String, caseOpened: String, caseUpdated: String, documents: List<LegalDocumentUi>, type: LegalDocumentType, counts: Map<LegalDocumentType, Int>, filter: CaseDocumentsFilter, onSearchChange: (String) -> Unit, onFilterChange: (CaseDocumentsFilter) -> Unit, onCategorySelect: (LegalDocumentType) -> Unit, onBack: () -> Unit, onNewDocument: () -> Unit, onUpload: () -> Unit, onExport: () -> Unit, onDocumentOpen: (LegalDocumentUi) -> Unit, onDocumentDelete: (LegalDocumentUi) -> Unit, onRetry: () -> Unit, onClearFilter: () -> Unit, onPrimary: () -> Unit, onSecondary: () -> Unit, onDock1: () -> Unit, onDock2: () -> Unit, isLoading: Boolean): Unit = CaseDocumentsScreen(caseTitle, caseNumber, caseClient, caseCourt, caseStatus, caseOpened, caseUpdated, documents, type, counts, filter, onSearchChange, onFilterChange, onCategorySelect, onBack, onNewDocument, onUpload, onExport, onDocumentOpen, onDocumentDelete, onRetry, onClearFilter, onPrimary, onSecondary, onDock1, onDock2, isLoading)

// Re-invokes the route with the captured arguments.
@Composable
fun restartCaseDocumentsRoute(model: CaseDocumentsViewModel, caseId: Long, searchQuery: String, onBack: () -> Unit, onNewDocument: () -> Unit, onUpload: () -> Unit, onFilterChange: (CaseDocumentsFilter) -> Unit, onSearchChange: (String) -> Unit, onRetry: () -> Unit, caseTitle: String, caseNumber: String, caseClient: String, caseCourt: String, caseStatus: String, onClearFilter: () -> Unit, onPrimary: () -> Unit, onSecondary: () -> Unit, onDock1: () -> Unit, onDock2: () -> Unit, onDock3: () -> Unit, isLoading: Boolean): Unit = CaseDocumentsRoute(model, caseId, searchQuery, onBack, onNewDocument, onUpload, onFilterChange, onSearchChange, onRetry, caseTitle, caseNumber, caseClient, caseCourt, caseStatus, onClearFilter, onPrimary, onSecondary, onDock1, onDock2, onDock3, isLoading)
