/*
 * Holds eight read-only maps from a schedule string key to its translation, one map per language,
 * and all of them have the same fourteen keys. A lookup is a plain Map read, so a key missing from
 * one map yields null for that language, and adding a key means adding it to all eight. Ten of the
 * keys have the same names as the string resources that the schedule tables request, such as
 * employee, entitled, taken and balance.
 */
package com.ms.masharemodule.ui.common

/** The schedule's strings by resource key, for each language that StringUtil reads on iOS. */
object Constants {
    /**
     * Dutch texts. mapOf keeps the last value when a key repeats, so a duplicate key would
     * silently replace the earlier entry.
     */
    val watsOnlineDutchString: Map<String, String> = mapOf(
        "schedule" to "Rooster",
        "actual_hours" to "Werkelijke uren",
        "entitlement" to "Recht",
        "employee" to "Medewerker",
        "scheduled" to "Gepland",
        "actual" to "Werkelijk",
        "difference" to "Verschil",
        "contract_hours" to "Contracturen",
        "entitled" to "Recht op",
        "taken" to "Opgenomen",
        "balance" to "Saldo",
        "balance_modified_on" to "Saldo gewijzigd op",
        "employee_id" to "Medewerker-ID",
        "no_schedule" to "Geen rooster voor deze week"
    )

    /**
     * French texts, with the same keys in the same order as the Dutch map.
     */
    val watsOnlineFrenchString: Map<String, String> = mapOf(
        "schedule" to "Planning",
        "actual_hours" to "Heures réelles",
        "entitlement" to "Droits",
        "employee" to "Employé",
        "scheduled" to "Prévu",
        "actual" to "Réel",
        "difference" to "Différence",
        "contract_hours" to "Heures contractuelles",
        "entitled" to "Acquis",
        "taken" to "Pris",
        "balance" to "Solde",
        "balance_modified_on" to "Solde modifié le",
        "employee_id" to "ID employé",
        "no_schedule" to "Aucun planning pour cette semaine"
    )

    /**
     * Spanish texts. Here entitlement and entitled differ only by the trailing "a".
     */
    val watsOnlineSpanishString: Map<String, String> = mapOf(
        "schedule" to "Horario",
        "actual_hours" to "Horas reales",
        "entitlement" to "Derecho",
        "employee" to "Empleado",
        "scheduled" to "Programado",
        "actual" to "Real",
        "difference" to "Diferencia",
        "contract_hours" to "Horas de contrato",
        "entitled" to "Derecho a",
        "taken" to "Tomado",
        "balance" to "Saldo",
        "balance_modified_on" to "Saldo modificado el",
        "employee_id" to "ID de empleado",
        "no_schedule" to "No hay horario para esta semana"
    )

    /**
     * German texts. Both entitlement and entitled read "Anspruch", so those two labels look the
     * same in German.
     */
    val watsOnlineGermanString: Map<String, String> = mapOf(
        "schedule" to "Dienstplan",
        "actual_hours" to "Ist-Stunden",
        "entitlement" to "Anspruch",
        "employee" to "Mitarbeiter",
        "scheduled" to "Geplant",
        "actual" to "Ist",
        "difference" to "Differenz",
        "contract_hours" to "Vertragsstunden",
        "entitled" to "Anspruch",
        "taken" to "Genommen",
        "balance" to "Saldo",
        "balance_modified_on" to "Saldo geändert am",
        "employee_id" to "Mitarbeiter-ID",
        "no_schedule" to "Kein Dienstplan für diese Woche"
    )

    /**
     * Polish texts, with the same fourteen keys.
     */
    val watsOnlinePolishString: Map<String, String> = mapOf(
        "schedule" to "Grafik",
        "actual_hours" to "Rzeczywiste godziny",
        "entitlement" to "Uprawnienie",
        "employee" to "Pracownik",
        "scheduled" to "Zaplanowane",
        "actual" to "Rzeczywiste",
        "difference" to "Różnica",
        "contract_hours" to "Godziny umowne",
        "entitled" to "Przysługuje",
        "taken" to "Wykorzystane",
        "balance" to "Saldo",
        "balance_modified_on" to "Saldo zmienione",
        "employee_id" to "ID pracownika",
        "no_schedule" to "Brak grafiku na ten tydzień"
    )

    /**
     * Portuguese texts, kept in the same key order as the other maps so they are easy to compare
     * side by side.
     */
    val watsOnlinePortugueseString: Map<String, String> = mapOf(
        "schedule" to "Escala",
        "actual_hours" to "Horas reais",
        "entitlement" to "Direito",
        "employee" to "Funcionário",
        "scheduled" to "Programado",
        "actual" to "Real",
        "difference" to "Diferença",
        "contract_hours" to "Horas contratuais",
        "entitled" to "Direito a",
        "taken" to "Gozado",
        "balance" to "Saldo",
        "balance_modified_on" to "Saldo alterado em",
        "employee_id" to "ID do funcionário",
        "no_schedule" to "Sem escala para esta semana"
    )

    /**
     * Turkish texts. These and the other non-ASCII values depend on the source being compiled as
     * UTF-8, which is Kotlin's default.
     */
    val watsOnlineTurkishString: Map<String, String> = mapOf(
        "schedule" to "Vardiya planı",
        "actual_hours" to "Gerçek saatler",
        "entitlement" to "Hak",
        "employee" to "Çalışan",
        "scheduled" to "Planlanan",
        "actual" to "Gerçek",
        "difference" to "Fark",
        "contract_hours" to "Sözleşme saatleri",
        "entitled" to "Hak edilen",
        "taken" to "Kullanılan",
        "balance" to "Bakiye",
        "balance_modified_on" to "Bakiye değişikliği",
        "employee_id" to "Çalışan no",
        "no_schedule" to "Bu hafta için plan yok"
    )

    /**
     * Simplified Chinese texts, with the same fourteen keys.
     */
    val watsOnlineChineseString: Map<String, String> = mapOf(
        "schedule" to "排班",
        "actual_hours" to "实际工时",
        "entitlement" to "假期额度",
        "employee" to "员工",
        "scheduled" to "计划",
        "actual" to "实际",
        "difference" to "差异",
        "contract_hours" to "合同工时",
        "entitled" to "应得",
        "taken" to "已用",
        "balance" to "余额",
        "balance_modified_on" to "余额修改日期",
        "employee_id" to "员工编号",
        "no_schedule" to "本周无排班"
    )
}
