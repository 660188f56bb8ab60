* read a customer record, then the time
PROG     CSECT
REC      DS    CL80
KEY      DS    F
RECLEN   DC    H'80'
         EXEC CICS ASKTIME ABSTIME(KEY)
         EXEC CICS READ FILE('CUSTFILE') INTO(REC) RIDFLD(KEY)         X
               LENGTH(RECLEN) UPDATE
         EXEC CICS WRITE FILE('CUSTFILE') FROM(REC) RIDFLD(KEY)
         END
